/*
 * Loads resource-scene images by integer key, as a single shared instance. loadBitmap maps each
 * known key to one file under PathDefine.RES_PATH. The keys match the values used elsewhere: 11 to
 * 14 and 21 to 24 are the entries of ResConstants.farmStyle and mineStyle, and 2 and 3 equal
 * ResConstants.FARM and MINE.
 */
package com.pelmebex.sanguo.view.res;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

/**
 * 资源场景的位图管理器,按ID从资源目录加载图像
 * 
 */
public class ResBitmapMgr extends BitmapManager<Integer> {
	private final static String TAG = ResBitmapMgr.class.getSimpleName();

	// 本地资源ID
	final static int BACKGROUND_FARM = 2;

	/**
	 * Farm and mine backgrounds share values with the scene ids FARM (2) and MINE (3).
	 */
	final static int BACKGROUND_MINE = 3;

	/**
	 * Farm images numbered 1 to 4, the values found in ResConstants.farmStyle.
	 */
	final static int FARM1 = 11;
	final static int FARM2 = 12;
	final static int FARM3 = 13;
	final static int FARM4 = 14;

	/**
	 * Mine images numbered 1 to 4, the values found in ResConstants.mineStyle.
	 */
	final static int MINE1 = 21;
	final static int MINE2 = 22;
	final static int MINE3 = 23;
	final static int MINE4 = 24;

	static private ResBitmapMgr _instance = null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the constructor
	 * is private, so this is the only way in.
	 */
	public static ResBitmapMgr getInstance() {

		if (_instance == null) {
			_instance = new ResBitmapMgr();
		}
		return _instance;
	}

	private ResBitmapMgr() {

	}

	/**
	 * Each case loads one asset file; a key not listed leaves bmp null, and null is returned.
	 */
	@Override
	protected Bitmap loadBitmap(Integer key) {
		Bitmap bmp = null;

		switch (key) {

		// 背景
		case BACKGROUND_FARM:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "farm_bg.jpg");
			break;
		case BACKGROUND_MINE:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "mine_bg.jpg");
			break;

		// 本地资源
		case FARM1:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "farm1.png");
			break;
		case FARM2:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "farm2.png");
			break;
		case FARM3:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "farm3.png");
			break;
		case FARM4:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "farm4.png");
			break;

		case MINE1:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "mine1.png");
			break;
		case MINE2:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "mine2.png");
			break;
		case MINE3:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "mine3.png");
			break;
		case MINE4:
			bmp = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.RES_PATH + "mine4.png");
			break;
		}

		return bmp;

	}
}
