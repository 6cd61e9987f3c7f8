/*
 * Shows a changed value in a TextView by first blinking the current text and only then putting in
 * the new text. Each setFlicker variant either sets the text at once or starts a blink. A blink
 * keeps the pending text in NewValue and the real colours in OldColor, then posts Task, which
 * alternates transparent and red while Countdown runs down and at the end sets NewValue and
 * restores OldColor.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlickerText extends TextView {
	private final int FLICKER_QUANTITY=6; //需要闪烁的次数
	private final int FLICKER_INTERVAL=60; //闪烁的间隔
	/**
	 * Created with the constructing thread's Looper, so every Task step runs on that thread,
	 * normally the UI thread.
	 */
	private Handler FlickerHandler=new Handler();
	private String NewValue="";
	private boolean Runing=false;
	private ColorStateList OldColor=null;
	private int Countdown=0;
	public FlickerText(Context context, AttributeSet attrs) {		
		super(context, attrs);
	}
	
	public FlickerText(Context context) {		
		super(context);
	}
	
	//强制执行闪烁
	public void mustFlicker(String newValue)
	{
		// Unlike setFlicker, this blinks whatever the current and new text are, even when they are
		// equal.
		FlickerHandler.removeCallbacks(Task);
		String nowValue=this.getText().toString();
		// Ends a blink in progress by showing its pending text and restoring its real colours
		// before OldColor is read again below; otherwise OldColor would keep a mid-blink
		// transparent or red colour.
		if(Runing) {
			if(!NewValue.equals(newValue))setText(NewValue);
			
			
			this.setTextColor(OldColor);
		}
			
		Runing=true;
		NewValue=newValue;	
		OldColor=this.getTextColors();
		
		Countdown=FLICKER_QUANTITY*2;
		FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
	}
	
	public void setFlicker(String newValue)
	{
		setFlicker(newValue, true);
	}
	
	/**
	 * Does anything only when isString is true; then it follows setFlicker(String, boolean),
	 * except that any current text other than "-99" or "-999" may blink, numeric or not.
	 */
	public void setFlicker(String newValue,boolean isFlicker,boolean isString)
	{
		if(isString){
			FlickerHandler.removeCallbacks(Task);
			if(Log.enable) Log.i("TIGER","isFlicker="+isFlicker+"/newValue="+newValue);
			
			String nowValue=this.getText().toString();
			if(nowValue==null)nowValue="";
			if(nowValue.equals(newValue)) {
				if(OldColor!=null)this.setTextColor(OldColor);
			}else{
				if(!isFlicker) {
					this.setText(newValue);
					if(OldColor!=null)this.setTextColor(OldColor);
				}else{
					if(nowValue.equals("-99") || nowValue.equals("-999")) {
						this.setText(newValue);
						if(OldColor!=null)this.setTextColor(OldColor);
					}else{
						if(Runing) {
							if(Log.enable)Log.i("TIGER","Runing="+Runing+"/NewValue="+NewValue);
							if(!NewValue.equals(newValue))setText(NewValue);
							this.setTextColor(OldColor);
						}
						Runing=true;
						NewValue=newValue;	
						OldColor=this.getTextColors();
						Countdown=FLICKER_QUANTITY*2;
						FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
					}
				}
			}
		}
	}
	
	public void setFlicker(String newValue,boolean isFlicker)
	{
		FlickerHandler.removeCallbacks(Task);
		
		if(Log.enable)Log.i("TIGER","isFlicker="+isFlicker+"/newValue="+newValue);
		
		String nowValue=this.getText().toString();
		if(nowValue==null)nowValue="";
		if(nowValue.equals(newValue)) {
			if(OldColor!=null) {
				this.setTextColor(OldColor);
			}
		}else{
			if(!isFlicker) {
				this.setText(newValue);
				if(OldColor!=null) {
					this.setTextColor(OldColor);
				}
			}else{
				// The text is replaced at once, without a blink, when the current text is "-99",
				// "-999" or not matched by isNumeric; e.g. "--" still blinks but "12a" does not.
				if(nowValue.equals("-99") || nowValue.equals("-999") || !isNumeric(nowValue)) {
					this.setText(newValue);
					if(OldColor!=null) {
						this.setTextColor(OldColor);
					}
				}else{
					if(Runing){
						if(Log.enable)Log.i("TIGER","Runing="+Runing+"/NewValue="+NewValue);
						if(!NewValue.equals(newValue))setText(NewValue);
						this.setTextColor(OldColor);
						}
					Runing=true;
					NewValue=newValue;	
					OldColor=this.getTextColors();
					Countdown=FLICKER_QUANTITY*2;
					FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
				}
			}
		}
	}
	
	
	public void setFlickerOK(String newValue)
	{
		FlickerHandler.removeCallbacks(Task);
		
		if(Log.enable)Log.i("TIGER","newValue="+newValue);
		
		String nowValue=this.getText().toString();
		if(nowValue==null)nowValue="";
		if(nowValue.equals(newValue)) {
			if(OldColor!=null) {
				this.setTextColor(OldColor);
			}
		}else{
		
				if(Runing){
						if(Log.enable)Log.i("TIGER","Runing="+Runing+"/NewValue="+NewValue);
						if(!NewValue.equals(newValue))setText(NewValue);
						this.setTextColor(OldColor);
					}
				Runing=true;
				NewValue=newValue;	
				OldColor=this.getTextColors();
				Countdown=FLICKER_QUANTITY*2;
				FlickerHandler.postDelayed(Task, FLICKER_INTERVAL);
			
		}
	}
	
	/**
	 * True for one or more of digits, '-' and '.', e.g. "12.5", "-3" and also "--"; false for ""
	 * and "3a".
	 */
	private boolean isNumeric(String str){//验证是否数字
        Pattern pattern = Pattern.compile("^[\\d\\-\\.]+$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
   }
	
	private Runnable Task=new Runnable()
	{
		public void run()
		{		
			if(Countdown<=0) {
				FlickerText.this.setText(NewValue);
				FlickerText.this.setTextColor(OldColor);
				Runing=false;
				return;
			}
			// Even steps make the text transparent (colour 0) and odd steps make it red, so with
			// 12 steps the first is transparent and the last, step 1, is red.
			if(Countdown%2==0)
				FlickerText.this.setTextColor(0);
			else
				FlickerText.this.setTextColor(Color.RED);
			
			int nextTime=FLICKER_INTERVAL;
			
			// Steps 12 to 3 wait 60 ms, step 2 waits 120 ms and step 1 holds red for 500 ms;
			// counting the first 60 ms post, the new text appears at about 60 + 10*60 + 120 + 500
			// = 1280 ms.
			switch(Countdown)
			{
			case 1:
				nextTime=500;
				break;
			case 2:
				nextTime=FLICKER_INTERVAL*2;
				break;
			}
			
			FlickerHandler.postDelayed(Task, nextTime);				
			Countdown--;
		}
	};
	
	/**
	 * Cancels only the next step; text, colours and Runing stay as the last step left them.
	 */
	public void remove(){
		FlickerHandler.removeCallbacks(Task);
	}

}
