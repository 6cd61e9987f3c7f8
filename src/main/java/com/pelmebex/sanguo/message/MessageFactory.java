/*
 * Builds android.os.Message objects taken from the shared pool by Message.obtain(). Each one gets
 * its what code and then any of obj, arg1, arg2 and a Bundle. Every overload starts from the
 * one-argument creatMessage, directly or through creatMessage(what, obj), so all results come from
 * that pool.
 */
package com.pelmebex.sanguo.message;

import android.os.Bundle;
import android.os.Message;

public class MessageFactory {

	public static Message creatMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;

		return msg;
	}

	public static Message creatMessage(int what, Object obj) {
		Message msg = creatMessage(what);
		msg.obj = obj;

		return msg;
	}

	public static Message creatMessage(int what, Bundle data) {
		Message msg = creatMessage(what);
		msg.setData(data);

		return msg;
	}

	/**
	 * Has its own name because creatMessage(what, 5) would box 5 into an Integer and store it in
	 * obj rather than arg1.
	 */
	public static Message creatMessageInt(int what, int arg1) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		return msg;
	}

	public static Message creatMessage(final int what, int arg1, Object obj) {
		Message msg = creatMessage(what, obj);
		msg.arg1  = arg1;
		return msg;
	}

	public static Message creatMessage(final int what, int arg1, int arg2) {
		Message msg = creatMessage(what);
		msg.arg1  = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	public static Message creatMessage(final int what, int arg1, int arg2,
			Object obj) {
		Message msg = creatMessage(what, obj);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	public static Message creatMessage(final int what, int arg1, int arg2,
			Object obj, Bundle data) {
		// obj is set first through the two-argument overload, then arg1, arg2 and the Bundle, so
		// all five fields end up filled.
		Message msg = creatMessage(what, obj);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(data);
		return msg;
	}

}
