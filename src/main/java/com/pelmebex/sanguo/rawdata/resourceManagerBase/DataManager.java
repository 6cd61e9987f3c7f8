/*
 * Caches values by key behind soft references, so the garbage collector may drop them; getData
 * then calls the subclass's loadData again.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class DataManager<K, V>
{
	private Map<K, SoftReference<V>> _datas = new HashMap<K, SoftReference<V>>();

	protected abstract V loadData(K key);

	public V getData(K key)
	{
		V result = null;
		
		SoftReference<V> sr = _datas.get(key);
		//如果没有，则加载到内存
		if (sr == null || sr.get() == null)
		{
			// A null from loadData is returned without being cached, so it is retried on every
			// call.
			result = loadData(key);
			if(result == null)
				return null;
			sr = new SoftReference<V>(result);
			_datas.put(key, sr);
		}
		else
		{
			result = sr.get();
		}
		
		return result;
	}
}
