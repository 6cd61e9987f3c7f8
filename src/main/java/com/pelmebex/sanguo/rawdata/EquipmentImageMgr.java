/*
 * Supplies equipment images to the BitmapManager base, keyed by equipment id.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class EquipmentImageMgr extends BitmapManager<Integer> {
	private static EquipmentImageMgr _instance = null;
	public static EquipmentImageMgr getInstance() {
		if (_instance == null) {
			_instance = new EquipmentImageMgr();
		}
		return _instance;
	}
	private EquipmentImageMgr() {}
	/**
	 * Reads <id>.png under the equipment image path; when that returns null, it loads 0.png from
	 * the same folder, so id 42 with no file yields the 0 image.
	 */
	protected Bitmap loadBitmap(Integer equipmentId) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.EQUIPMENT_IMAGE_PATH + equipmentId + ".png");
		if( img == null )
		{
			img = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.EQUIPMENT_IMAGE_PATH + "0.png");
		}
		return img;
	}
}
