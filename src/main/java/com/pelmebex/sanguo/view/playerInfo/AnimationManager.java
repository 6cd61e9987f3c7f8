/*
 * Holds a static one-shot cache of AnimationDrawables keyed by event type. Adding replaces any
 * earlier entry for that key. Fetching returns the entry and removes it, so a second fetch for the
 * same type gives null.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.graphics.drawable.AnimationDrawable;

import java.util.HashMap;
import java.util.Map;

public class AnimationManager {
	
	private static Map<Integer, AnimationDrawable> hashMap;
	
	static {
		hashMap = new HashMap<Integer, AnimationDrawable>();
	}
	
	public static void addAnimation(int eventType , AnimationDrawable 
			animationDrawable) {
		hashMap.put(eventType, animationDrawable);
	}
	
	/** 取出动画并从缓存中移除 */
	public static AnimationDrawable getAnimationByEventType(int eventType) {
		AnimationDrawable animationDrawable = hashMap.get(eventType);
		hashMap.remove(Integer.valueOf(eventType));
		return animationDrawable;
	}
	
}
