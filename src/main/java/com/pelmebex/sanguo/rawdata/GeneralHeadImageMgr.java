/*
 * Supplies general head portraits as bitmaps keyed by head id through the BitmapManager base.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class GeneralHeadImageMgr extends BitmapManager<Integer> {
	private static GeneralHeadImageMgr _instance = null;

	public static GeneralHeadImageMgr getInstance() {
		if (_instance == null) {
			_instance = new GeneralHeadImageMgr();
		}
		return _instance;
	}

	private GeneralHeadImageMgr() {
	}

	/**
	 * Reads <id>.png under the head image path; when that yields null, it falls back to 0.png in
	 * the same folder, so a missing id 15 shows the 0 portrait.
	 */
	protected Bitmap loadBitmap(Integer generalHeadId) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.GENERAL_HEAD_IMAGE_PATH + generalHeadId + ".png");
		if (img == null) {
			img = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.GENERAL_HEAD_IMAGE_PATH + "0.png");
		}
		return img;
	}
}
