/*
 * Lays out a large pannable, pinch-zoomable canvas that always covers the screen area. onLayout
 * captures the first size as the original and scales every child's absolute position by the
 * current size over that original. It also writes the frame back into the parent's RelativeLayout
 * params, so later passes keep it. One finger drags with clamping so no edge leaves a gap. Two
 * fingers zoom about their midpoint, between screen size and twice the original size. A release
 * within 20 px of the press is passed to the children as a tap.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.config.ClientConfig;

/**
 * 可拖动缩放的控件
 */
public class DragScaleableLayout extends AbsoluteLayout{
	static final int NONE = 0;
	static final int DRAG = 1;// 拖动
	static final int ZOOM = 2; // 缩放
	static final int BIGGER = 3; // 放大
	static final int SMALLER = 4; // 缩小
	/**
	 * Set to DRAG on the first press, ZOOM when a second finger lands more than 10 px away, and
	 * NONE on any release.
	 */
	private int mode = NONE; // 当前的操作
	private float beforeLenght; // 两触点距离
	private float afterLenght; // 缩放后两触点距离
	private int start_l,start_t,stop_x,stop_y,start_x,start_y;
	float org_rawX,org_rawY;
	/**
	 * Bounds for dragging and zooming. The AttributeSet constructor keeps these defaults, while
	 * the other two take the screen size from ClientConfig.
	 */
	int parent_w = 800,parent_h = 480;
	int start_w,start_h;
	/**
	 * -1 marks the original size as not yet captured; the first onLayout fills it from the layout
	 * params.
	 */
	int org_w=-1,org_h=-1;
	float start_mx,start_my;
	
	private boolean isZoom = true;
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes straight from the layout params and ignores the measure specs, so those
		// params must hold exact pixel sizes.
		setMeasuredDimension(getLayoutParams().width, getLayoutParams().height);
	}
	
	public DragScaleableLayout(Context context){
		super(context);
		parent_w = ClientConfig.getScreenWidth();
		parent_h = ClientConfig.getScreenHeight();
	}
	
	public DragScaleableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DragScaleableLayout(Context context,boolean iszoom){
		super(context);
		parent_w = ClientConfig.getScreenWidth();
		parent_h = ClientConfig.getScreenHeight();
		isZoom = iszoom;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (org_w == -1 && org_h == -1){
			org_w = getLayoutParams().width;
			org_h = getLayoutParams().height;
		}
		// The cast requires a RelativeLayout parent. Copying the current frame into its margins
		// and size keeps later layout passes from resetting a drag or zoom.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)getLayoutParams();
		if (rlp.leftMargin != l || rlp.topMargin != t || rlp.width != r-l || rlp.height != b-t){
			rlp.leftMargin = l;
			rlp.topMargin = t;
			rlp.width = r - l;
			rlp.height = b - t;
		}
		// 改变自身子视图的坐标
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			// 开始摆放
			child.layout(lp.x  * (r - l) / org_w, lp.y  * (b - t)/org_h, (lp.x + lp.width) * (r - l) / org_w, (lp.y + lp.height) * (b - t)/org_h);
		}
	}
	
	/**
	 * Distance between the first two pointers, so it needs at least two.
	 */
	private float spacing(MotionEvent event) { 
        float x = event.getX(0) - event.getX(1); 
        float y = event.getY(0) - event.getY(1); 
        return FloatMath.sqrt(x * x + y * y); 
    } 
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN: 
	        	mode = DRAG; 
	        	// stop_x/stop_y hold the last raw position seen, and start_x/start_y the position
	        	// where the gesture began.
	        	stop_x = (int)event.getRawX();
	        	stop_y = (int)event.getRawY();
	        	start_x = stop_x;
	        	start_y = stop_y;
	            if(event.getPointerCount() == 2){//多点触摸
	            beforeLenght = spacing(event); 
	        	    // 获取缩放或者拖动的中心点
	        	    start_mx = (event.getX(0) + event.getX(1)) / 2; 
	        	    start_my = (event.getY(0) + event.getY(1)) / 2;
	        	    }
	        	// Snapshot of the frame at gesture start; drag and zoom both work from it.
	        	start_l = getLeft();
	        	start_t = getTop();
	        	start_w = getWidth();
	        	start_h = getHeight();
	        	// Kept to tell a tap from a drag when the finger lifts.
	        	org_rawX = event.getRawX();
	        	org_rawY = event.getRawY();
	        	break; 
	        case MotionEvent.ACTION_POINTER_DOWN: 
	        	// A second finger closer than 10 px leaves the mode at DRAG.
	        	if(spacing(event) > 10f){
	        		mode = ZOOM; 
	        	    beforeLenght = spacing(event); 
	        	    // 获取缩放或者拖动的中心点
	        	    start_mx = (event.getX(0) + event.getX(1)) / 2; 
	        	    start_my = (event.getY(0) + event.getY(1)) / 2;
	        	    stop_x = (int)event.getRawX();
	        	    stop_y = (int)event.getRawY();
		        	start_x = stop_x;
		        	start_y = stop_y;
		        	start_l = getLeft();
		        	start_t = getTop();
		        	start_w = getWidth();
		        	start_h = getHeight();
	        	}
	        	break;
	        case MotionEvent.ACTION_UP://手指抬起
	        	int childCount = getChildCount();
	        	// A drag shorter than 20 px counts as a tap and is passed to every child. Each
	        	// child then also gets onTouchEvent(null), so children must accept a null event.
	        	if(mode == DRAG && Math.hypot(org_rawX-event.getRawX(), org_rawY-event.getRawY()) < 20){
	    			for (int i = 0; i < childCount; i++) {
	    				View child = getChildAt(i);
	    				child.onTouchEvent(event);
	    			}
	    		}
	        	for (int i = 0; i < childCount; i++) {
	        		View child = getChildAt(i);
	        		child.onTouchEvent(null);
	        	}
	        	mode = NONE;
	        	break;
	        case MotionEvent.ACTION_POINTER_UP://多点触摸中一指抬起
	        	// Lifting one of two fingers ends the gesture; the remaining finger does nothing
	        	// until the next press.
	        	mode = NONE;
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	if (mode == DRAG){
	        		 // Uses the raw position stored at the previous event, then stores the current
	        		 // one after laying out.
	        		 int stop_l = stop_x - start_x + start_l;
	        		 int stop_t = stop_y - start_y + start_t;
	        		 int stop_r = stop_l + start_w;
	        		 int stop_b = stop_t + start_h;
	        		 // Left is kept between parent_w - start_w and 0, and top likewise. Example:
	        		 // width 1600 on an 800 screen allows -800 to 0, so a drag to -900 lands at
	        		 // -800 with right at 800.
	        		 if (stop_l < parent_w - start_w){
	        			 stop_l = parent_w - start_w;
	        			 stop_r = parent_w;
	        		 }
	        		 if (stop_t < parent_h - start_h){
	        			 stop_t = parent_h - start_h;
	        			 stop_b = parent_h;
	        		 }
	        		 if (stop_l > 0){
	        			 stop_l = 0;
	        			 stop_r = start_w;
	        		 }
	        		 if (stop_t > 0){
	        			 stop_t = 0;
	        			 stop_b = start_h;
	        		 }
	        		 layout(stop_l,stop_t,stop_r,stop_b);
		        	 stop_x = (int)event.getRawX();
		        	 stop_y = (int)event.getRawY();
	        	} else if (mode == ZOOM){
	        		// isZoom false, set through the third constructor, turns pinching off.
	        		if (isZoom && spacing(event) > 10f){ 
		        		afterLenght = spacing(event); // 获取两点的距离
		                // beforeLenght is not updated during the move, so the scale is always
		                // measured from the pinch start against start_w.
		                float gapLenght = afterLenght - beforeLenght;// 变化的长度
		                if(gapLenght == 0){            	
		                	break;
		                }
	        			else if (Math.abs(gapLenght) > 5f) { // 间隔大于5像素才移动 
		        			float scale_temp = afterLenght / beforeLenght; // 求的缩放的比例
		        			// Shrinking is allowed only while the start size exceeds the parent in
		        			// both dimensions; growing only while the start width is under twice
		        			// the original.
		        			if ((start_w > parent_w || scale_temp >= 1) && (start_h > parent_h || scale_temp >= 1) && (start_w < org_w * 2 || scale_temp <= 1)) {
		        				float now_w = start_w * scale_temp;
		        				float now_h = start_h * scale_temp;
		        				// 如果整个图片的大小小于当前屏幕。则以屏幕作为最小的值
			                    if (now_w > org_w * 2){
			                    	now_w = org_w * 2;
			                    	now_h = org_h * 2;
			                    } 
			                    if (now_w < parent_w){
			                    	now_w = parent_w;
			                    	now_h = org_h * now_w / org_w;
			                    }
			                    if (now_h < parent_h)
			                    {
			                    	now_h = parent_h;
			                    	now_w = org_w * now_h / org_h;
			                    }
		        				float dx = (now_w - start_w);
		        				float dy = (now_h - start_h);
		        				// Keeps the pinch midpoint still. Example: start_mx 400, start_w
		        				// 1200, dx -400 give dxl of about -133, so the left edge moves 133
		        				// px right.
		        				float dxl = start_mx * dx / start_w; // 缩进后x的位置偏移量
		        				float dyt = start_my * dy / start_h; // 缩进后y的位置偏移量
		        				if ((start_l - dxl) < (parent_w - now_w)){ // 如果原图的下侧或者右侧已小于框架大小，则将位移定为框架大小偏移量，即贴边，防止下部或右部留白
		        					dxl = start_l - parent_w + now_w;
		        				}
		        				if ((start_t - dyt) < (parent_h - now_h)){
		        					dyt = start_t - parent_h + now_h;
		        				}
		        				if ((start_l - dxl) > 0){ // 如果原图的上部或者左部已超出框架，则将位移定为0，即贴边，防止上部或左部留白
		        					// Zeroing start_l also changes the snapshot that later move
		        					// events in this pinch will use.
		        					dxl = 0;
		        					start_l = 0;
		        				}
		        				if ((start_t - dyt) > 0){
		        					dyt = 0;
		        					start_t = 0;
		        				}
		        				
		        				// start_w + dx equals the new width, so right is the new left plus
		        				// the new width.
		        				layout((int)(start_l - dxl), (int)(start_t - dyt), (int)(start_l + start_w - dxl + dx), (int)(start_t + start_h - dyt + dy));
		        			}
		        		}
	        		}
	        	}
	            break;
	     }
		// Always consuming the event keeps the rest of the gesture's events coming to this view.
		return true;
	}

}
