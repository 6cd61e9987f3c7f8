/*
 * Gson-mapped resource block: name is the lookup key, file is the image path, and frameH and
 * transform feed ActionAnim, whose bitmap is loaded on first request.
 */
package com.pelmebex.sanguo.view.animationFilms.script;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class ScriptFragment_Resource extends ScriptFragment {
	@SerializedName("name")
	public String name;

	@SerializedName("file")
	public String file;

	@SerializedName("fmoX")
	public short fmoX;

	@SerializedName("fmoY")
	public short fmoY;

	@SerializedName("frameH")
	public short frameH;
	
	@SerializedName("transform")
	public short transform;

	private Bitmap _bitmap = null;

	public Bitmap getBitmap() {
		// Only a non-null bitmap is cached, so after a failed load every call retries the load and
		// logs again.
		if (_bitmap == null) _bitmap = loadBitmap(file);
		return _bitmap;
	}

	private Bitmap loadBitmap(final String filePath) {

			Bitmap bitmap =AssetsFileLoader.getInstance().loadImageFile(filePath);
			if (bitmap == null) {
				Log.e(ScriptFragment_Resource.class.getName(), "无法找到脚本动画资源：file="
						+ file);
			}
			return bitmap;

	}

	public ScriptFragment_Resource() {
		super();
	}

}
