/*
 * Custom View whose setText stores a string in _text; its onDraw only calls the base View's
 * drawing, and the three constructors pass straight to View.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GemNumView extends View {

    Paint _paint = null;
    String _text = "";

    public GemNumView(Context context) {
        super(context);
    }

    public GemNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GemNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String text) {
        _text = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
