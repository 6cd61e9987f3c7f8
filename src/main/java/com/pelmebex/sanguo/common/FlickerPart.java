/*
 * Shows HTML text whose values sit in square brackets and animates a change to one of them.
 * setHtmlText keeps the raw text, brackets included, in CurrentText for getValue and setPartColor,
 * and displays it with the brackets removed. setFlicker starts a Handler-driven blink that
 * rewrites every opening font tag to black or red in turn. At the end it shows the new text and
 * restores the saved color. A new call first completes any blink still running.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FlickerPart extends TextView {
	private final String FONT_COLOR_EXP = "\\<font[^\\>]+\\>";
	private final String VALUE_EXP = "\\[[^\\]]+\\]";
	private final int FLICKER_QUANTITY = 6;
	private final int FLICKER_INTERVAL = 60;
	
	private Handler FlickerHandler = new Handler();
	private String NewValue = "";
	private boolean Runing = false;
	private int Countdown = 0;
	private String CurrentText = "";
	private String OldColor = null;
	
	public FlickerPart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FlickerPart(Context context) {
		super(context);
	}
	
	/**
	 * Returns the bracket contents at index; past the last match it returns the last one, and null
	 * when there is none. For example, "[30]/[50]" gives "50" for both index 1 and index 5.
	 */
	private String getValue(int index) {
		String value = null;
		if(CurrentText == null)
			return value;
		
		try {
			Pattern p = Pattern.compile(VALUE_EXP,Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(CurrentText);
			
			int i = 0;
			while(m.find())  {
				value = m.group();
				value = value.replace("[", "");
				value = value.replace("]", "");
				
				if(i == index) {
					return value; 	
				}
				i++;
			}
		} catch (PatternSyntaxException e) { 
			e.printStackTrace();
		} catch (Exception e) {  
			e.printStackTrace();
		}
		
		return value;
	}
	
	public void setFlicker(String newValue, int index) { 
		FlickerHandler.removeCallbacks(Task);
		
		String nowValue = getValue(index);
		if(nowValue == null)
			return;
		
		// An unchanged value starts no blink and only restores any previously saved color.
		if(nowValue.equals(newValue) == true) {
			if(OldColor != null)
				setPartColor(OldColor);
			return;
		}
		
		if(Runing == true) {
			if(!NewValue.equals(newValue))
				setHtmlText(NewValue);
			setPartColor(OldColor);
		}
		
		Runing = true;
		NewValue = newValue;
		OldColor = getPartColor();
		// Twelve ticks: even counts paint black and odd counts paint red.
		Countdown = (FLICKER_QUANTITY * 2);
		FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
	}
	
	private Runnable Task = new Runnable() {
        public void run() {
        	if(Countdown <= 0) {
        		// At zero, the stored new value replaces the whole text.
        		setHtmlText(NewValue);
    			setPartColor(OldColor);
    			Runing = false;
        	} else {
        		if((Countdown % 2) == 0)
        			setPartColor("<font color=\"#000000\">");
        		else
        			setPartColor("<font color=\"#FF0000\">");
        		
        		int interval = FLICKER_INTERVAL;
        		// Ticks 12 to 3 wait 60 ms, tick 2 waits 120 ms and tick 1 waits 500 ms, so with
        		// the first 60 ms delay the blink takes 1280 ms.
        		switch(Countdown) {
        			case 2:
        				interval = 120;
        				break;
        			case 1:
        				interval = 500;
        		}
        		
        		FlickerHandler.postDelayed(Task, interval);
        		Countdown--;
        	}
        }
    };
    
    private void setPartColor(String color) {
    	String nowValue = CurrentText;
    	
    	// String is immutable, so the result is assigned back to nowValue.
    	nowValue = nowValue.replaceAll(FONT_COLOR_EXP, color);
    	setHtmlText(nowValue);
    }
    
    public void setHtmlText(String text) {
    	CurrentText = text;
    	// Brackets are stripped only from what is displayed.
    	text = text.replace("[", "");
    	text = text.replace("]", "");
    	
        Spanned span = Html.fromHtml(text);
           
        setText(span);
    }
    
    public String getHtmlText()
    {
    	return CurrentText;
    }
    
	private String getPartColor() {
		// Takes the hex form of the default text color and cuts its first two digits, so
		// 0xFF336699 gives "336699".
		String color = Integer.toHexString(getTextColors().getDefaultColor()).substring(2);
		color = "<font color=\"#" + color + "\">%s</font>";
		
		return color;
	} 
}
