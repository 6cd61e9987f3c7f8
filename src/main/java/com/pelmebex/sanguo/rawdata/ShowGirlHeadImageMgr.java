/*
 * Singleton BitmapManager that loads a show girl's head image from the asset PNG named by her id
 * under the head image path.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

/**
 * 头像图片加载管理器
 * 
 */
public class ShowGirlHeadImageMgr extends BitmapManager<Integer> {
	private static ShowGirlHeadImageMgr _instance = null;

	/**
	 * 单件模式
	 */
	public static ShowGirlHeadImageMgr getInstance() {
		if (_instance == null) {
			_instance = new ShowGirlHeadImageMgr();
		}
		return _instance;
	}

	private ShowGirlHeadImageMgr() {
	}

	@Override
	protected Bitmap loadBitmap(Integer showGirlId) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(
		        PathDefine.SHOWGIRL_HEAD_IMAGE_PATH + showGirlId + ".png");
		// A null result sends the lookup to 0.png in the same folder, so any id without its own
		// image gets that one; the result can still be null.
		if (img == null) {
			img = AssetsFileLoader.getInstance().loadImageFile(
			        PathDefine.SHOWGIRL_HEAD_IMAGE_PATH + "0.png");
		}
		return img;
	}
}
