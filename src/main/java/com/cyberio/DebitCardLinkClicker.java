/*
 * Runnable that, when run, loads a javascript: URL into the stored WebView. The script looks for
 * an anchor whose seed attribute is 'link-debitcard' and, if one exists, dispatches a bubbling,
 * cancelable 'click' Event on it and then calls its click().
 */
package com.cyberio;

import android.webkit.WebView;

class DebitCardLinkClicker implements Runnable {

	private final WebView webView;
	final GameSdk owner;

	DebitCardLinkClicker(GameSdk owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}


	@Override
	public void run() {
		// If no anchor matches, the script returns before any event is made. An exception from
		// creating or dispatching the event is shown with alert, and c.click() still runs after
		// the catch.
		String click = "javascript:(function() {"
				+ "var s=document.getElementsByTagName('a');var isExit=false;"
				+ "for(var i=0 ; i < s.length ; i++) {var c = s[i];"
				+ "if(c.getAttribute('seed')==='link-debitcard'){isExit=true;break;}"
				+ "} ;"
				+ "if(!isExit){return;}" + "var b='click';" + " try { "
				+ " var a = document.createEvent('Event');" + "  a.initEvent(b, true, true);"

				+ "  c.dispatchEvent(a);" + "} catch (d) {" + "alert(d);" + "} "
				+ "c.click();" + "})()";


		this.webView.loadUrl(click);
	}

}
