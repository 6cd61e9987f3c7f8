/*
 * Serves cruise event images as bitmaps keyed by integer id through the BitmapManager base, and
 * maps an event label to the image index it uses.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class CruiseImgRawMgr extends BitmapManager<Integer> {
	private static CruiseImgRawMgr _instance = null;

	private CruiseImgRawMgr() {
	}

	public static CruiseImgRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseImgRawMgr();
		}
		return _instance;
	}

	/**
	 * Twenty-nine comma-separated labels; a label's position here, counting from 0, is its image
	 * index.
	 */
	private String strArray[] = ("清晨,中午,傍晚,深夜," + "集市,酒肆,赌场,怡红院," + "城垣,农舍,运河,竹林,"
			+ "桃园,古刹,荒野,沙漠," + "擒贼,斗酒,联诗,聚饮," + "闲聊,赏舞,观天,访贤,"
			+ "赛马,比武,垂钓,探宝,祈愿").split("\\,");

	/**
	 * Returns the position of the first exact match. A label that matches nothing also yields 0,
	 * the same result as the first label, and a null argument throws.
	 */
	public int getImgIndex(String strs) {
		int k = 0;
		if (Log.enable) {
			Log.i("getImgIndex=", "strs=" + strs);
		}
		for (int i = 0; i < strArray.length; i++) {
			if (strs.equals(strArray[i])) {
				k = i;
				if (Log.enable) {
					Log.i("getImgIndex=", "i=" + i + "，strArray[i]=" + strArray[i]);
				}
				break;
			}
		}
		return k;
	}

	/**
	 * Reads cruise_<id>.png; if that returns null, falls back to 0.png under the equipment image
	 * path.
	 */
	@Override
	protected Bitmap loadBitmap(Integer CruiseImgRawId) {
		Bitmap bitmap = AssetsFileLoader.getInstance().loadImageFile(
				"c_common/cruise/event_img/cruise_" + CruiseImgRawId + ".png");
		if (bitmap == null) {
			bitmap = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.EQUIPMENT_IMAGE_PATH + "0.png");
		}
		return bitmap;
	}
}
