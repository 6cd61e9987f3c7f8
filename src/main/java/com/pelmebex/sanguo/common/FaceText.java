/*
 * Shows text in which face tokens are replaced by inline images. Each face-map key found in the
 * content becomes an img tag, the result is parsed with Html.fromHtml, and each src is resolved as
 * a drawable name in the app package. The setFaceText overloads all lead to the four-argument one,
 * which can also cut the text and add an ellipsis. setClickableSpan works on the text already set
 * and turns its URL spans into spans that pass the URL to a listener.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;

import java.util.Map;
import java.util.Set;

public class FaceText extends TextView {
	
	public FaceText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FaceText(Context context) {
		super(context);
	}
	
	public boolean setFaceText(Map<String, String> faceMap, String content, int lengthLimited) {
		return setFaceText(faceMap, content, 0, lengthLimited);
	}
	
	public boolean setFaceText(Map<String, String> faceMap, String content) {
		// A start or limit of -1 turns truncation off.
		return setFaceText(faceMap, content, -1, -1);
	}
	
	@SuppressWarnings("deprecation")
	public boolean setFaceText(String content) {
		return setFaceText(null, content, -1, -1);
	}
	
	public boolean setFaceText(Map<String, String> faceMap, String content, int start, int lengthLimited) {
		if (content == null) {
			setText(content);
			return false;
		}
		
		// Content without a slash skips HTML parsing and keeps the characters from start up to
		// index lengthLimited; with start 0 and limit 10, a 15-character text shows its first 10
		// characters plus "...".
		if (content.indexOf("/") < 0) {
			if(start >= 0 && lengthLimited > 0 && content.length() > lengthLimited)
				setText(content.substring(start, lengthLimited) + "...");
			else
				setText(content);
			return false;
		}
		
		// Html.fromHtml puts one placeholder character for each image, so each face counts as one
		// character toward the limit.
		Spanned span = getFaceSpan(faceMap, content);
		if(start >= 0 && lengthLimited > 0 && span.length() > lengthLimited) {
			setText(span.subSequence(start, lengthLimited));
			append("...");
		} else {
			setText(span);
			append(" ");
		}
		
		return true;
	}
	
	@SuppressWarnings("deprecation")
	private Spanned getFaceSpan(Map<String, String> faceMap, CharSequence content)
	{
		final Context context = this.getContext();
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				String sourceName = context.getPackageName() + ":drawable/" + source;
				int id = context.getResources().getIdentifier(sourceName, null, null);
				if (id != 0) {
					drawable = context.getResources().getDrawable(id);
					if(drawable != null) {
						if(ClientConfig.isHighDefinitionMode()) {
							// High-definition mode draws every face as a 29 dp square; otherwise
							// the drawable's own size is used.
							drawable.setBounds(0, 0, ClientConfig.dip2px(29f), ClientConfig.dip2px(29f));
						} else {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						}
					}
				}
				return drawable;
			}
		};
		
		String text = content.toString();
		
		if(faceMap != null) {
			Set<String> keys = faceMap.keySet();
			for (String key : keys) {
				if (text.contains(key)) {
					// Keys need at least one character, because the alt text drops the first one.
					// Every occurrence is replaced, and the rest of the content is still parsed as
					// HTML.
					String img = "<img src=\"" +faceMap.get(key)+ "\" alt=\""+key.substring(1)+"\"/>";
					text = text.replace(key, img);
				}
			}
		}
		
		return Html.fromHtml(text, imageGetter, null);
	}
	
	private class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private IComfirmClickListener listener;
        public MyURLSpan(Context ctx, String url, IComfirmClickListener l) {
        	mUrl = url;
        	listener = l;
        }

        @Override
        public void onClick(View widget) {
        	listener.onClick(mUrl);
        }
    }

	@SuppressWarnings("deprecation")
	public void setClickableSpan(IComfirmClickListener listener) {
		setMovementMethod(LinkMovementMethod.getInstance());  
        CharSequence text = getText();  
        // Only spannable text, such as a parsed face span, is converted; plain text is left
        // unchanged.
        if (text instanceof Spannable) {  
            int end = text.length();   
            Spannable sp = (Spannable) text;  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text);  
            // clearSpans removes every span from the copy, and then one click span is laid over
            // each former URL range.
            style.clearSpans();
            for (URLSpan url : urls) {  
            	if(Log.enable) {
					Log.i("TIGER", "url.getURL()="+ url.getURL());
				}
                MyURLSpan myURLSpan = new MyURLSpan(getContext(), url.getURL(), listener);  
                // EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
            }  
            setText(style);
        }  
	}
}
