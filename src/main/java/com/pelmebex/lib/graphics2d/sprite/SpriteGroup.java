/*
 * Composes sprites into a tree: the group's draw translates to its position and draws each child
 * relative to it, and preDraw and postDraw pass to the children in list order. Adding a child, or
 * changing the group's own or parent alpha or scale, sets each child's parent value to the group's
 * combined one. Nested groups pass that value further down.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 精灵组 即多个精灵组合形成的精灵
 *
 */
public class SpriteGroup extends Sprite {

    private List<Sprite> _childList;

    public SpriteGroup() {
        // A copy-on-write list lets a child be added or removed while the children are being
        // walked, for example by a play-end callback, without a concurrent modification error.
        _childList = new CopyOnWriteArrayList<Sprite>();
    }

    public List<Sprite> getChilds() {
    	// Returns the live list; a child added through it directly does not receive the group's
    	// alpha and scale.
    	return _childList;
    }
    
    public void addChild(Sprite child, int index) {
    	_childList.add(index, child);

        child.setParentAlpha(getFinalAlpha());

        child.setParentScaleX(getFinalScaleX());
        child.setParentScaleY(getFinalScaleY());
    }
    
    public void addChild(Sprite child) {
    	_childList.add(child);

        child.setParentAlpha(getFinalAlpha());

        child.setParentScaleX(getFinalScaleX());
        child.setParentScaleY(getFinalScaleY());
    }
    
    public void removeChild(Sprite child) {
    	// A removed child keeps the group's alpha and scale as its parent values.
    	_childList.remove(child);
    }
    
    public void removeAllChild() {
    	_childList.clear();
    }

    @Override
    public void setParentAlpha(int parentAlpha) {
        super.setParentAlpha(parentAlpha);
        int finalAlpha = getFinalAlpha();
        for (Sprite s : _childList) {
            s.setParentAlpha(finalAlpha);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // Example: group alpha 128 under parent 255 gives 128, so a child with alpha 255 draws at
        // 128 * 255 / 255 = 128.
        int finalAlpha = getFinalAlpha();
        for (Sprite s : _childList) {
            s.setParentAlpha(finalAlpha);
        }
    }

    @Override
    public void setParentScaleX(float scaleX) {
        super.setParentScaleX(scaleX);

        float finalScaleX = getFinalScaleX();
        for (Sprite s : _childList) {
            s.setParentScaleX(finalScaleX);
        }
    }

    @Override
    public void setParentScaleY(float scaleY) {
        super.setParentScaleY(scaleY);

        float finalScaleY = getFinalScaleY();
        for (Sprite s : _childList) {
            s.setParentScaleY(finalScaleY);
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);

        float finalScaleX = getFinalScaleX();
        for (Sprite s : _childList) {
            s.setParentScaleX(finalScaleX);
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);

        float finalScaleY = getFinalScaleY();
        for (Sprite s : _childList) {
            s.setParentScaleY(finalScaleY);
        }
    }

    @Override
    protected void preDrawProcess() {
     // 遍历绘制
        for(Sprite s : _childList) {
        	s.preDraw();
        }
    }

    @Override
    protected void OnDraw(Canvas canvas) {
        // 遍历绘制
        for(Sprite s : _childList) {
        	s.draw(canvas);
        }
    }

    @Override
    protected void postDrawProcess() {
        // 遍历绘制
        for(Sprite s : _childList) {
        	s.postDraw();
        }
    }

    @Override
    public void reCycle() {
        for(Sprite s : _childList) {
            s.reCycle();
        }
    }
}
