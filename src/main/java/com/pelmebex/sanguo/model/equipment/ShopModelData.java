/*
 * Holds shop stock counts read from JSON and builds the shop item list from an asset file on the
 * first request. Each item's stock is looked up in shopItemNumList through shopItemNumIndex, which
 * getVisibleShopItemList computes once. RefreshShopItemList reapplies the counts and needs that
 * first call to have filled the transient arrays.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopModelData extends ModelDataSimple {
//	商店数据
	public static final String NUMBER_LIST = "nl";
	public static final String CD_FINISH_TIME = "cd";

	/**
	 * Stock counts indexed by an item's rank in equipment raw id order, as mapped through
	 * shopItemNumIndex.
	 */
	@SerializedName(NUMBER_LIST)
	byte[] shopItemNumList = {
			4, 4, 4, 4, 4, 
			3, 3, 3, 3, 3, 
			2, 2, 2, 2, 2, 
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	@SerializedName(CD_FINISH_TIME)
	long cdFinishTime;
	
	transient ShopItemRaw[] shopItemRawArray = null;
	transient ShopItem[] shopItemArray = null;
	
	transient int[] shopItemNumIndex=null;

	public final long getCdFinishTime(){
		return cdFinishTime;
	}
	
	/**
	 * 返回玩家等级可见的商品列表
	 */
	public final List<ShopItem> getVisibleShopItemList(int level) {

		if (shopItemRawArray == null) {
			shopItemRawArray = AssetsFileLoader.getInstance().loadFromJsonFile(ShopItemRaw[].class, "common/shop/itemlist.json");

			shopItemArray = new ShopItem[shopItemRawArray.length];
			shopItemNumIndex = new int[shopItemRawArray.length];
			for (int i = 0; i < shopItemArray.length; i++) {
				shopItemArray[i] = new ShopItem(shopItemRawArray[i]);
				shopItemNumIndex[i]=i;
			}
			
			// 按装备ID排序
			for(int i=0;i<shopItemArray.length;i++){
				for(int j=i;j<shopItemArray.length;j++){
					if(shopItemRawArray[j].getEquimentRawId()<shopItemRawArray[i].getEquimentRawId()){
						ShopItemRaw temp=shopItemRawArray[i];
						shopItemRawArray[i]=shopItemRawArray[j];
						shopItemRawArray[j]=temp;
					}
				}
			}
			
			// Maps each item to the first sorted position holding its raw id: loaded ids [30, 10,
			// 20] sort to [10, 20, 30] and give indices [2, 0, 1]. Items with raw id 10000 keep
			// their load index.
			for(int i=0;i<shopItemArray.length;i++){
				if(shopItemArray[i].rawData.getEquimentRawId()!=10000){
					for(int j=0;j<shopItemArray.length;j++){
						if(shopItemArray[i].rawData.getEquimentRawId()==shopItemRawArray[j].getEquimentRawId()){
							shopItemNumIndex[i]=j;
							break;
						}
					}
				}
			}
		}
		List<ShopItem> list = new ArrayList<ShopItem>();
		for (int i = 0; i < shopItemArray.length; i++) {
			if (level >= shopItemArray[i].rawData.getComeOutLevel()) {
				// An index past the end of the count list leaves curNum unchanged, which starts at
				// 0.
				if (shopItemNumIndex[i] < shopItemNumList.length) {
					shopItemArray[i].curNum = shopItemNumList[shopItemNumIndex[i]];
				}
				list.add(shopItemArray[i]);
			}
		}
		return list;
	}
	
	/**
	 * 刷新商店装备数量
	 */
	public void RefreshShopItemList(){
		for (int i = 0; i < shopItemRawArray.length; i++) {
			if (shopItemNumIndex[i] < shopItemNumList.length) {
				shopItemArray[i].curNum = shopItemNumList[shopItemNumIndex[i]];
			}
		}
	}
	
}
