/*
 * Loads the local screen's flag, castle and background bitmaps from assets for the BitmapManager
 * base, keyed by the three integer constants. It works through one lazily created shared instance.
 */
package com.pelmebex.sanguo.view.local;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

/**
 * 系统界面图片管理类
 */
public class LocalBitmapMgr extends BitmapManager<Integer> {

	// 旗座标记图片
	public static final int FLAG_BITMAP = 0;
	// 城池图片
	public static final int CASTLE_BITMAP = 1;
	// 背景
	public static final int BACKGROUND_BITMAP = 2;

	/** 保存实例的静态成员变量 */
	private static LocalBitmapMgr _instance = null;
	/** TAG */
	private static final String TAG = LocalBitmapMgr.class.getSimpleName();

	/**
	 * 取得单例
	 * 
	 * @return LocalBitmapMgr
	 */
	public static LocalBitmapMgr getInstance() {
		// The instance is created on the first call and returned unchanged by every later call.
		if (LocalBitmapMgr._instance == null) {
			LocalBitmapMgr._instance = new LocalBitmapMgr();
		}
		return LocalBitmapMgr._instance;
	}

	/**
	 * 构造类
	 */
	private LocalBitmapMgr() {
	}

	/**
	 * 通过key加载图片数据
	 * 
	 * @param key
	 *            key
	 * @return 图片数据
	 */
	@Override
	protected Bitmap loadBitmap(Integer key) {
		Bitmap bitmap = null;
		// Each known key maps to one fixed file under LOCAL_PATH; any other key falls to default
		// and returns null.
		switch (key) {
		case FLAG_BITMAP:
			bitmap = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "image159.png");
			break;
		case CASTLE_BITMAP:
			bitmap = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "town1.png");
			break;
		case BACKGROUND_BITMAP:
			bitmap = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "local_bg.jpg");
			break;
		default:
			break;
		}

		return bitmap;
	}
}
