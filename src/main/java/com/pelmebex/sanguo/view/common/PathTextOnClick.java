/*
 * Turns the links already present in a TextView's spannable text into clickable spans that pass
 * each link's URL to a listener the caller supplies. Both methods copy the text into a builder,
 * swap each URLSpan for a MyURLSpan over the same range, and set the result back. The second
 * method also colours the second link. Text that is not Spannable is left untouched.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.common.FaceText;

public class PathTextOnClick {

	/**
	 * Link i in span order is paired with listener i, so the array needs at least as many entries
	 * as the text has links. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a link's end join
	 * that link.
	 */
	public void setClickableSpan(Context context,TextView tv,
			IComfirmClickListener[] comfirmClickListenerss) {
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (comfirmClickListenerss.length >= 0) {
				for (int i = 0; i < urls.length; i++) {
					MyURLSpan myURLSpan = new MyURLSpan(context, urls[i].getURL(), comfirmClickListenerss[i]);
					style.removeSpan(urls[i]);
					style.setSpan(myURLSpan, sp.getSpanStart(urls[i]),sp.getSpanEnd(urls[i]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				tv.setText(style);
			}
		}
	}
	//第二个链接按装备颜色显示
	public void setClickableSpan2(Context context,FaceText tv,
			IComfirmClickListener[] comfirmClickListenertwo,int equipmentColor) {
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (comfirmClickListenertwo.length >= 0) {
				for (int i = 0; i < urls.length; i++) {
					MyURLSpan myURLSpan = new MyURLSpan(context, urls[i].getURL(), comfirmClickListenertwo[i]);
					style.removeSpan(urls[i]);
					style.setSpan(myURLSpan, sp.getSpanStart(urls[i]),sp.getSpanEnd(urls[i]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// Only the link at index 1 gets the colour, so text with fewer than two links
					// gets no colour.
					if(i ==1){
						//根据装备的颜色来显示
						style.setSpan(new ForegroundColorSpan(equipmentColor), sp.getSpanStart(urls[i]), sp.getSpanEnd(urls[i]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}
				}
				tv.setText(style);
			}
		}
	}
	
	
	/**
	 * Holds one link's URL and passes it to its listener on click; the context argument is not
	 * kept.
	 */
	public class MyURLSpan extends ClickableSpan {

		private String mUrl;
		private IComfirmClickListener listener;
		public MyURLSpan(Context ctx,String url,IComfirmClickListener action) {
			mUrl = url;
			listener = action;
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(mUrl);
		}
	}

}
