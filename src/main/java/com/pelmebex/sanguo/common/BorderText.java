/*
 * Draws outlined text by stacking two TextViews with the same text and size. The rear view is
 * painted with a thick stroke in the border color and the front view in the text color, so a rim
 * shows around each glyph. The constructor reads layout attributes without a namespace. The
 * setters afterwards keep both views in step, except the two color setters, which each touch a
 * single layer.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.config.ClientConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BorderText extends FrameLayout {
	private final int TEXT_COLOR_DEFAULT = Color.WHITE;
	private final float TEXT_SIZE_DEFAULT = 21f;
	private final int BORDER_COLOR_DEFAULT = Color.BLACK;
	private final int BORDER_LINE_DEFAULT = 3;
	
	private TextView beforeText = null;
	private TextView afterText = null;
	private TextPaint textPaint = null;
	
	public BorderText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		beforeText = new TextView(context);
		afterText = new TextView(context);
		
		// The rear view is added first so it is drawn under the front one.
		addView(afterText);
		addView(beforeText);
		
		String text = "";
		int textResId = 0;
		float textSize = TEXT_SIZE_DEFAULT;
		int textColor = TEXT_COLOR_DEFAULT;
		int border = BORDER_LINE_DEFAULT;
		int borderColor = BORDER_COLOR_DEFAULT;		
		
		if(attrs != null) {
			text = attrs.getAttributeValue(null, "text") ;
			if (text == null)
				text = "";
			String size = attrs.getAttributeValue(null, "textSize");
			if (size == null)
				size = "";
			
			// Only a plain integer with an optional px suffix is accepted: "30px" becomes 30,
			// while "21.5" or "14sp" fall back to 21.
			size = size.replace("px", "");
			if (IsNumeric(size))
				textSize = Float.parseFloat(size);
			else
				textSize = TEXT_SIZE_DEFAULT;
			
			// In high-definition mode the size is divided by 1.5, so 30 becomes 20.
			if(ClientConfig.isHighDefinitionMode())
				textSize = (float)(textSize / 1.5);
			
			textColor = attrs.getAttributeIntValue(null, "textColor", TEXT_COLOR_DEFAULT);
			border = attrs.getAttributeIntValue(null, "border", BORDER_LINE_DEFAULT);
			borderColor = attrs.getAttributeIntValue(null, "borderColor", BORDER_COLOR_DEFAULT);
			
			// Text starting with @ is treated as a resource reference and set through its resource
			// id.
			if(text.indexOf("@") == 0)  {
				textResId = attrs.getAttributeResourceValue(null, "text", 0);
			}
			
			// The resource lookup is tried only when the integer value still equals the default.
			if(textColor == TEXT_COLOR_DEFAULT)  {
				int colorResId = attrs.getAttributeResourceValue(null, "textColor", 0);
				if(colorResId > 0) {
					textColor = context.getResources().getColor(colorResId);
				}
			}
			
			if(borderColor == BORDER_COLOR_DEFAULT)  {
				int borderColorResId = attrs.getAttributeResourceValue(null, "borderColor", 0);
				if(borderColorResId > 0) {
					borderColor = context.getResources().getColor(borderColorResId);
				}
			}
		}
		
		if(textResId == 0) {
			beforeText.setText(text);
			afterText.setText(text);
		} else {
			beforeText.setText(textResId);
			afterText.setText(textResId);
		}
		
		//用像素(PX)表示
		beforeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		afterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		//用像素(SP)表示
		if(ClientConfig.isHighDefinitionMode()) {
			// The same number is reapplied as SP, replacing the pixel size set just above.
			beforeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			afterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);	
		}
		
		beforeText.setTextColor(textColor);
		afterText.setTextColor(borderColor);
		
		// Only the rear view's paint gets the stroke; FILL_AND_STROKE widens its glyphs by the
		// border width to form the rim.
		textPaint = afterText.getPaint();
		textPaint.setStrokeWidth(border);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setFakeBoldText(true);
	}
	
	public BorderText(Context context) {
		this(context, null);
	}
	
	public void setText(String text) {
		beforeText.setText(text);
		afterText.setText(text);
	}
	
	public String getText() {
		return beforeText.getText().toString();
	}
	
	/**
	 * Always applies SP after dividing by 1.5 and truncating, so 32 becomes 21.
	 */
	public void setTextSize(int size) {
		int value = (int)((float)size / 1.5);
		beforeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
		afterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);	
	}
	
	/**
	 * Both views share the front view's LayoutParams object, which addView already set in the
	 * constructor.
	 */
	public void setGravity(int gravity) {
		LayoutParams params = (LayoutParams)beforeText.getLayoutParams();
		params.gravity = gravity;
		
		beforeText.setLayoutParams(params);
		afterText.setLayoutParams(params);
	}
	
	public void setTextColor(int color) {
		beforeText.setTextColor(color);
	}
	
	public void setBorder(int border) {
		textPaint.setStrokeWidth(border);
	}
	
	public void setBorderColor(int color) {
		afterText.setTextColor(color);
	}
	
	/**
	 * Returns true only for one or more digits and nothing else; null and empty give false.
	 */
	private boolean IsNumeric(String str) {
		boolean bResult = false;
		String strData = str;
		
		if (strData == null)
			strData = "";
		try {
			String strPattern = "^\\d+$";
			Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(strData);

			bResult = m.find();
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

}
