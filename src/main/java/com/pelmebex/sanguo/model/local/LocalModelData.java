/*
 * Caches the pages of one city, read by Gson from short keys, and hands out single pages by city
 * and page id. The stored city id decides whether the cached pages still apply to a request.
 */
package com.pelmebex.sanguo.model.local;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class LocalModelData extends ModelDataSimple {
	
	public static final String PAGE_NUM = "pn";
	public static final String PAGE_DATA_LIST = "pdl";
	public static final String CITY_RAW_ID = "ci";
	@SerializedName(CITY_RAW_ID)
	int cityRawId;
	@SerializedName(PAGE_NUM)
	private int pageNum;
	@SerializedName(PAGE_DATA_LIST)
	LocalPageDataList localPageDataList = new LocalPageDataList();
	
	public final int getCityRawId() {
		return cityRawId;
	}

	public final ArrayList<LocalPageData> getLocalPageDataList(){
		return localPageDataList;
	}
	public final LocalPageData getLocalPageData(int cityRawId, int pageId){
		LocalPageData re = null;
		// Same city: scan for the first page whose id matches.
		if( this.cityRawId==cityRawId ){
			for( LocalPageData lpd : localPageDataList){
				if( lpd.getPageId()==pageId ){
					re = lpd;
					if(Log.enable) Log.d("lpd.getPageId=====>", ""+lpd.getPageId());
					break;
				}
			}
			if( re ==null ){
				// no page with this id: fall back to positional lookup
				this.cityRawId = cityRawId;
				// Here pageId is a zero-based index, so it must be below the list size or
				// ArrayList throws IndexOutOfBoundsException.
				re = localPageDataList.get(pageId);
			}
		}else{
			// Another city makes every cached page stale, so the list is emptied before the new
			// city id is stored.
			localPageDataList.clear();
			this.cityRawId = cityRawId;
			re = localPageDataList.get(pageId);
		}
		return re;
	}

	public int getPageNum() {
		return pageNum;
	}
}
