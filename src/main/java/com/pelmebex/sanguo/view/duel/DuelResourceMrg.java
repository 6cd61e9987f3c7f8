/*
 * Builds an asset path from a folder constant plus a numeric id and decodes it through the shared
 * AssetsFileLoader. Each static helper covers one kind of duel image.
 */
package com.pelmebex.sanguo.view.duel;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class DuelResourceMrg {

	public static Bitmap loadActionEffectAnimImage(int id) {
		return AssetsFileLoader.getInstance().loadImageFile( PathDefine.ACTION_EFFECT_FILE_PATH + id + ".png");
	}
	
	public static Bitmap loadSoldierAnimImage(int id) {
		return AssetsFileLoader.getInstance().loadImageFile( PathDefine.SOLDIER_ANIM_FILE_PATH + id + ".png");
	}
	
	public static Bitmap loadDuelBackGround(int id) {
		// Backgrounds are read as .jpg while the other three kinds use .png, so background id 3
		// resolves to the background folder plus "3.jpg".
		return AssetsFileLoader.getInstance().loadImageFile( PathDefine.DUEL_BACKGROUND_FILE_PATH + id + ".jpg");
	}

	
	public static Bitmap loadTextImage(int id) {
		return AssetsFileLoader.getInstance().loadImageFile( PathDefine.DUEL_TEXT_IMAGE_PATH + id + ".png");
	}
}
