/*
 * Loads science icons as bitmaps keyed by integer id, supplying BitmapManager with the step that
 * loads one id.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ScienceImageMgr extends
		 BitmapManager<Integer> {

	// 单例对象
	private  static ScienceImageMgr _instance = null;

	public static ScienceImageMgr getInstance() {
		if (_instance == null) {
			_instance = new ScienceImageMgr();
		}
		return _instance;
	}

	private ScienceImageMgr() {
	}
	
	
	@Override
	protected Bitmap loadBitmap(Integer id) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SCIENCE_IMAGE_PATH + id + PathDefine.PNG_FILE_EXTENSION);
		// When the image for an id does not load, the one for id 0 is used instead. For example,
		// id 7 tries scienceImg/7.png and then scienceImg/0.png, and null comes back only if the
		// fallback also loads as null.
		if (img == null) {
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SCIENCE_IMAGE_PATH + 0 + PathDefine.PNG_FILE_EXTENSION);
		}
		return img;
	}
	
}
