/*
 * Draws a price trend chart for one trade good: a nine-patch background, two axes, six labelled
 * horizontal grid lines, a row of tick marks, a red line through the values, and the good's icon
 * and name. setupViews picks a fixed pixel layout from Common.getTypes(), while in high-definition
 * mode onDraw_isHighDefinitionMode overwrites those layout fields with values scaled by
 * ClientConfig.getScreenScaleW() on every draw. init fills the Y marks, stores the values and
 * name, then invalidates. calulatePoint turns each value into a y coordinate using the marks and
 * the layout fields.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;

public class TrendView extends View{
	
	/**
	 * All positions are pixels; _xLinePosition is used as the y coordinate of the horizontal axis
	 * and _yLinePosition as the x coordinate of the vertical axis.
	 */
	private int _xLineStart,//起始位置
				_xLineEnd,//结束位置
				_xLinePosition,//X轴位置
				_yLineStart,//Y轴起始位置
				_yLineEnd,//Y轴结束位置
				_yLinePosition,//Y轴位置
				_yMarkFontSize,//Y轴标记文字大小
				_xMarkFont,//Y轴标记文字X位置
				_yMark[],//Y轴标记
				_yMarkMargin,//Y轴标记间距
				_nameFontSize;//货物名称文字大小
	private boolean _isMatch800x480;//是否适配
	private Paint _paint = null;//画笔
	private float _xMarkMargin;//X轴标记间距
	
	/**
	 * One value per horizontal step of _xMarkMargin, the first drawn at _xLineStart; set by init
	 * and left null until then.
	 */
	private int []point = null;//横轴值
	
	private String _name = "";//商品名称
	private int _imgId;//商品icon
	
	public TrendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}
	
	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	public TrendView(Context context) {
		super(context);
		setupViews();
	}
	
	@Override
	public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    
	}
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	   
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    // Runs setupViews again after inflation, so the layout fields are reset and _paint is
	    // replaced by a new Paint.
	    setupViews();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(ClientConfig.isHighDefinitionMode()){
			onDraw_isHighDefinitionMode(canvas);
		}else{
			/**画背景*/
			NinePatchDrawable npd = (NinePatchDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.union_edittext);
			// The background keeps a 25 px inset on each side and stops 70 px above the bottom,
			// leaving the strip below for the name row.
			Rect npdBounds =  new Rect(25, 0, getWidth() - 25, getHeight() - 70);
			npd.setBounds(npdBounds);
			npd.draw(canvas);
			
			_paint.setColor(Color.parseColor("#aa744c"));
			/**横轴*/
			canvas.drawLine(_xLineStart, _xLinePosition, _xLineEnd, _xLinePosition, _paint);
			/**纵轴*/
			canvas.drawLine(_yLinePosition, _yLineStart, _yLinePosition, _yLineEnd, _paint);
			/**画Y轴标记*/
			if(_yMark != null){
				int i;
				for(i = 0;i < _yMark.length; i ++){
					// Grid line i sits _yMarkMargin * i above the axis; with the 800x480 layout
					// that gives y = 330, 275, 220, 165, 110, 55.
					canvas.drawLine(_xLineStart, _xLinePosition - _yMarkMargin * i, _xLineEnd, _xLinePosition - _yMarkMargin * i, _paint);
				}
				_paint.setTextSize(_yMarkFontSize);
				_paint.setColor(Color.parseColor("#fffbcc"));
				Rect rect = new Rect(); 
				// The last mark is the largest value, so its text bounds serve as the reference
				// width that the other labels are shifted against.
				_paint.getTextBounds(String.valueOf(_yMark[_yMark.length - 1]), 0, String.valueOf(_yMark[_yMark.length - 1]).length(), rect);
				for(i = 0;i < _yMark.length; i ++){
					Rect rect1 = new Rect(); 
					_paint.getTextBounds(String.valueOf(_yMark[i]), 0, String.valueOf(_yMark[i]).length(), rect1);
					// Narrower labels move right by twice the difference in half-width; for
					// example, a reference centerX of 20 and a label centerX of 10 put the label
					// at 40 + 20 = 60.
					if(rect.centerX() - rect1.centerX() != 0){
						canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont + (rect.centerX() - rect1.centerX()) * 2, _xLinePosition - _yMarkMargin * i, _paint);
					}else{
						canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont, _xLinePosition - _yMarkMargin * i, _paint);
					}
				}
			}
			_paint.setColor(Color.parseColor("#aa744c"));
			/**画X轴刻度*/
			float s = _xLineStart + _xMarkMargin;
			// Exactly 100 ticks are drawn whatever the number of values; at 6.5 px from x = 100
			// the last lands on 750, and at 3.9 px from 60 on 450, which matches _xLineEnd in each
			// layout.
			for(int i = 0;i < 100; i ++ ){
				if(Log.enable)Log.d("TEST", i + ":" + s);
				canvas.drawLine(s, _xLinePosition, s, _xLinePosition - 10, _paint);
				s += _xMarkMargin;
			}
			/**画Q曲线*/
			if(point != null){
				Path p = new Path();
				Paint paintQ = new Paint();
				paintQ.setAntiAlias(true);//设置画笔的锯齿效果
				paintQ.setStyle(Paint.Style.STROKE);//设置空心
				paintQ.setStrokeWidth(2);
				paintQ.setColor(Color.parseColor("#d01c1c"));
				// point must hold at least one value, because the path starts from ints[0].
				int []ints = new int[point.length];
				/**转换y值*/
				for(int i = 0; i < point.length; i ++){
					ints[i] = calulatePoint(point[i]);
				}
				/**画曲线*/
				p.moveTo(_xLineStart, ints[0]);
				float x = _xLineStart;
				int i;
				for(i = 1; i < ints.length; i ++){
					x += _xMarkMargin;
					// Using the end point as the control point makes each quadratic segment a
					// straight line, so the curve is a polyline.
					p.quadTo(x, ints[i], x, ints[i]);
				}
				canvas.drawPath(p, paintQ);
			}
			/**画商品名称*/
			if(!("").equals(_name)){
				Rect rect = new Rect(); 
				_paint.setTextSize(_nameFontSize);
				_paint.setColor(Color.parseColor("#b9fffc"));
				_paint.getTextBounds(_name, 0, _name.length(), rect);
				Bitmap bitmap = TypeConvert.Drawable2Bitmap(GameMain.getInstance().getActivity().getResources().getDrawable(_imgId));
				int y = _xLinePosition + 20;
				// rect.centerX() is about half the text width, so the text starts near
				// getWidth()/2 minus that half and is roughly centred, with the icon 10 px to its
				// left.
				int x = getWidth()/2 - bitmap.getWidth() - rect.centerX() - 10;
				canvas.drawBitmap(bitmap, x, y, _paint);
				// The text baseline sits 10 px above the icon's bottom edge.
				canvas.drawText(_name, x + bitmap.getWidth() + 10, y + bitmap.getHeight() - 10, _paint);
			}
		}
	}
	
	private void onDraw_isHighDefinitionMode(Canvas canvas){
		// These fields are recomputed on each high-definition draw from the 800x480 values times
		// the width scale, replacing what setupViews set.
		_xLineStart = (int) (100  * ClientConfig.getScreenScaleW());//起始位置
		_xLineEnd = (int) (750 * ClientConfig.getScreenScaleW());//结束位置
		_xLinePosition = (int) (330 * ClientConfig.getScreenScaleW());//X轴位置
		_yLineStart = (int) (30 * ClientConfig.getScreenScaleW());//Y轴起始位置
		_yLineEnd = (int) (330 * ClientConfig.getScreenScaleW());//Y轴结束位置
		_yLinePosition = (int) (100  * ClientConfig.getScreenScaleW());//Y轴位置
		_yMarkFontSize = (int) (18 * ClientConfig.getScreenScaleW());//Y轴标记文字大小
		_yMarkMargin = (int) (55 * ClientConfig.getScreenScaleW());//Y轴标记间距
		_xMarkFont = (int) (40 * ClientConfig.getScreenScaleW());//Y轴标记文字X位置
		_nameFontSize = (int) (24 * ClientConfig.getScreenScaleW());//货物名称文字大小
		// The int cast truncates the spacing; for example, a scale of 1.0 gives 6, not 6.5, so the
		// 100 ticks end at 700 instead of 750.
		_xMarkMargin = (int) (6.5f * ClientConfig.getScreenScaleW());//X轴标记间距
		/**画背景*/
		NinePatchDrawable npd = (NinePatchDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.union_edittext);
		// The background insets are scaled the same way as the 25 and 70 px used by the other
		// branch.
		int lr = (int) (25 * ClientConfig.getScreenScaleW());
		int b = (int) (70 * ClientConfig.getScreenScaleW());
		Rect npdBounds =  new Rect(lr, 0, getWidth() - lr, getHeight() - b);
		npd.setBounds(npdBounds);
		npd.draw(canvas);
		
		_paint.setColor(Color.parseColor("#aa744c"));
		/**横轴*/
		canvas.drawLine(_xLineStart, _xLinePosition, _xLineEnd, _xLinePosition, _paint);
		/**纵轴*/
		canvas.drawLine(_yLinePosition, _yLineStart, _yLinePosition, _yLineEnd, _paint);
		
		/**画Y轴标记*/
		if(_yMark != null){
			int i;
			for(i = 0;i < _yMark.length; i ++){
				canvas.drawLine(_xLineStart, _xLinePosition - _yMarkMargin * i, _xLineEnd, _xLinePosition - _yMarkMargin * i, _paint);
			}
			_paint.setTextSize(_yMarkFontSize);
			_paint.setColor(Color.parseColor("#fffbcc"));
			Rect rect = new Rect(); 
			_paint.getTextBounds(String.valueOf(_yMark[_yMark.length - 1]), 0, String.valueOf(_yMark[_yMark.length - 1]).length(), rect);
			for(i = 0;i < _yMark.length; i ++){
				Rect rect1 = new Rect(); 
				_paint.getTextBounds(String.valueOf(_yMark[i]), 0, String.valueOf(_yMark[i]).length(), rect1);
				if(rect.centerX() - rect1.centerX() != 0){
					canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont + (rect.centerX() - rect1.centerX()) * 2, _xLinePosition - _yMarkMargin * i, _paint);
				}else{
					canvas.drawText(String.valueOf(_yMark[i]), _xMarkFont, _xLinePosition - _yMarkMargin * i, _paint);
				}
			}
		}
		_paint.setColor(Color.parseColor("#aa744c"));
		/**画X轴刻度*/
		float s = _xLineStart + _xMarkMargin;
		for(int i = 0;i < 100; i ++ ){
			if(Log.enable)Log.d("TEST", i + ":" + s);
			canvas.drawLine(s, _xLinePosition, s, _xLinePosition - 10, _paint);
			s += _xMarkMargin;
		}
		/**画Q曲线*/
		if(point != null){
			Path p = new Path();
			Paint paintQ = new Paint();
			paintQ.setAntiAlias(true);//设置画笔的锯齿效果
			paintQ.setStyle(Paint.Style.STROKE);//设置空心
			paintQ.setStrokeWidth(2);
			paintQ.setColor(Color.parseColor("#d01c1c"));
			int []ints = new int[point.length];
			/**转换y值*/
			for(int i = 0; i < point.length; i ++){
				ints[i] = calulatePoint(point[i]);
			}
			/**画曲线*/
			p.moveTo(_xLineStart, ints[0]);
			float x = _xLineStart;
			int i;
			for(i = 1; i < ints.length; i ++){
				x += _xMarkMargin;
				p.quadTo(x, ints[i], x, ints[i]);
			}
			canvas.drawPath(p, paintQ);
		}
		/**画商品名称*/
		if(!("").equals(_name)){
			Rect rect = new Rect(); 
			_paint.setTextSize(_nameFontSize);
			_paint.setColor(Color.parseColor("#b9fffc"));
			_paint.getTextBounds(_name, 0, _name.length(), rect);
			Bitmap bitmap = TypeConvert.Drawable2Bitmap(GameMain.getInstance().getActivity().getResources().getDrawable(_imgId));
			int y = _xLinePosition + 20;
			int x = getWidth()/2 - bitmap.getWidth() - rect.centerX() - 10;
			canvas.drawBitmap(bitmap, x, y, _paint);
			canvas.drawText(_name, x + bitmap.getWidth() + 10, y + bitmap.getHeight() - 10, _paint);
		}
	
	}
	
	private void setupViews(){
		// A type of 0 selects the larger 800x480 layout; any other value selects the smaller one.
		_isMatch800x480 = Common.getTypes() == 0;
		_xLineStart = _isMatch800x480 ? 100 : 60;//起始位置
		_xLineEnd = _isMatch800x480 ? 750 : 450;//结束位置
		_xLinePosition = _isMatch800x480 ? 330 : 250;//X轴位置
		_yLineStart = _isMatch800x480 ? 30 : 10;//Y轴起始位置
		_yLineEnd = _isMatch800x480 ? 330 : 250;//Y轴结束位置
		_yLinePosition = _isMatch800x480 ? 100 : 60;//Y轴位置
		_yMarkFontSize = _isMatch800x480 ? 18 : 12;//Y轴标记文字大小
		_yMarkMargin = _isMatch800x480 ? 55 : 40;//Y轴标记间距
		_xMarkFont = _isMatch800x480 ? 40 : 30;//Y轴标记文字X位置
		_nameFontSize = _isMatch800x480 ? 24 : 20;//货物名称文字大小
		_xMarkMargin = _isMatch800x480 ? 6.5f : 3.9f;
		_paint = new Paint();
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);//设置抗锯齿  
		_paint.setAntiAlias(true);
	}
	/**初始化*/
	public void init(int goodsIndex,int[] newValue){
		int yMarkMin = BusinessConstant.getGoodsMarkMin(goodsIndex);
		int yMarkMax = BusinessConstant.getGoodsMarkMax(goodsIndex);
		_yMark = new int[6];
		for(int k = 0 ; k < _yMark.length ; k ++){
			// Marks step by (max - min) / 5 in integer division; for example, min 10 and max 60
			// give 10, 20, 30, 40, 50, 60, while min 0 and max 52 give a top mark of 50.
			_yMark[k] = ((yMarkMax - yMarkMin)/5 * k)+ yMarkMin;
		}
		point = newValue;
		_name = BusinessConstant.getGoodsName(goodsIndex);
		_imgId = BusinessConstant.getGoodsIcon(goodsIndex);
		// Requests a redraw so the new marks, values and name appear.
		invalidate();
	}
	
	/**计算值对应的Y坐标*/
	private int calulatePoint(int newValue){
		int y = _yLineEnd;//初始点
		// end is the y of the top grid line; in the 800x480 layout it is 330 - 55 * 5 = 55.
		int end = _xLinePosition - _yMarkMargin * 5;
		// a is pixels per value unit; for example, (330 - 55) / (60 - 10) = 5.5. _yMark must
		// already be set by init.
		float a = (float)(_yLineEnd - end)/(_yMark[_yMark.length - 1] - _yMark[0]);//比例
		// The lowest mark maps to _yLineEnd, which in both fixed layouts equals the horizontal
		// axis; for example, a value of 35 gives 330 - 25 * 5.5 = 192.5, truncated to 192.
		return (int) (y - (newValue - _yMark[0]) * a);
	}
}
