/*
 * Caches bitmaps by key with strong references. Each bitmap is loaded through the subclass's
 * loadBitmap on first use, and again if the cached one has been recycled.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存一个图形文件，对外界来说是一个不变量。所以这里没有SoftReference，注意千万不能通过自己的调用set来改变这个值
 * @param <K> 用来检索Bitmap
 */
public abstract class BitmapManager<K>
{
	private Map<K, Bitmap> _datas = new HashMap<K, Bitmap>();

	protected abstract Bitmap loadBitmap(K key);

	public Bitmap getData(K key)
	{
		Bitmap result = null;
		
		result = _datas.get(key);
		//如果没有，则加载到内存
		if (result == null)
		{
			// A null load result is never stored, so the next call for that key tries to load
			// again.
			result = loadBitmap(key);
			if(result == null)
				return null;
			_datas.put(key, result);
		}
		else if (result.isRecycled())//判断现在的内存中是否已经被垃圾回收了
		{
			result = loadBitmap(key);
			if(result == null)
				return null;
			_datas.put(key, result);
		}
		
		return result;
	}
	
	public void recycleAndClearAll()
	{
		// Recycles every cached bitmap that is not already recycled, then empties the map so later
		// lookups reload.
		Collection<Bitmap> bitmaps = _datas.values();
		for(Bitmap bmp : bitmaps)
		{
			if(!bmp.isRecycled())
				bmp.recycle();
		}
		_datas.clear();
	}
}
