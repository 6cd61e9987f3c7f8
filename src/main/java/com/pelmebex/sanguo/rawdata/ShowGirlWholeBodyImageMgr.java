/*
 * Singleton BitmapManager that loads a show girl's whole-body image from the asset PNG named by
 * her id under the whole-body image path.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

/**
 * 全身型图片加载管理器
 * 
 */
public class ShowGirlWholeBodyImageMgr extends BitmapManager<Integer> {
	private static ShowGirlWholeBodyImageMgr _instance = null;

	/**
	 * 单件模式
	 */
	public static ShowGirlWholeBodyImageMgr getInstance() {
		if (_instance == null) {
			_instance = new ShowGirlWholeBodyImageMgr();
		}
		return _instance;
	}

	private ShowGirlWholeBodyImageMgr() {
	}

	@Override
	protected Bitmap loadBitmap(Integer showGirlId) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(
		        PathDefine.SHOWGIRL_WHOLE_BODY_IMAGE_PATH + showGirlId + ".png");
		// When the id's image comes back null, 100100.png from the same folder is loaded instead,
		// so every id lacking its own file shows that image; this can also return null.
		if (img == null) {
			img = AssetsFileLoader.getInstance().loadImageFile(
			        PathDefine.SHOWGIRL_WHOLE_BODY_IMAGE_PATH + "100100.png");
		}
		return img;
	}
}
