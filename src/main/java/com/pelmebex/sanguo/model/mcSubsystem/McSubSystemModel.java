/*
 * Groups the conscription, food-market and tax data from keys "co", "fm" and "tx". Market and tax
 * objects exist from construction, but conscription data is created on first read.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;

public class McSubSystemModel extends ModelDataSimple {

	public static final String CONSCRIPTION_DATA = "co";
	public static final String FOOD_MARKET_DATA = "fm";
	public static final String TAX_DATA = "tx";

	//征兵数据
	@SerializedName(CONSCRIPTION_DATA)
	Conscription conscriptionData = null;
	//粮食市场数据
	@SerializedName(FOOD_MARKET_DATA)
	FoodMarket foodMarketData = new FoodMarket();
	//征收数据
	@SerializedName(TAX_DATA)
	Tax taxData = new Tax();

	/**
	 * 获取 征兵数据
	 * 
	 * @return 征兵数据
	 */
	public Conscription getConscriptionData() {
		// The field is filled before sending, so only the first read without data sends the
		// message built from 1300. That read returns a blank Conscription.
		if (conscriptionData == null) {
			conscriptionData = new Conscription();
			// 本地无数据时向服务器请求征兵数据
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1300), 11300);
		}
		return conscriptionData;
	}

	/**
	 * 获取 粮食交易数据
	 * 
	 * @return 粮食交易数据
	 */
	public FoodMarket getFoodMarketData() {
		return foodMarketData;
	}
	
	/**
	 * 获取 征收数据
	 * 
	 * @return 征收数据
	 */
	public Tax getTaxData() {
		return taxData;
	}
}
