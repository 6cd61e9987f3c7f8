/*
 * Holds one city on the world map as decoded by Gson, keyed by a raw id that links it to static
 * city data. Only rawId has a setter; the other fields are read-only once decoded. getCityRaw
 * joins the city to its static record on demand.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

public class City extends ModelDataSimple {
	@SerializedName(RAW_ID)
	private int rawId;
	@SerializedName(OPERABLE)
	private int operable;
	@SerializedName(PROSPERITY_VALUE)
	private int prosperityValue;
	@SerializedName(OCCUPANCY_OF_3KINGDOM)
	private float[] occupancyOf3Kingdom;
	@SerializedName(OCCUPYING_KINGDOM_ID)
	private byte occupyingKingdomId;
	@SerializedName(COMMODITY_PRICE_RATE)
	private float commodityPriceRate;
	// 商品价格走势
	@SerializedName(COMMODITY_PRICE_TREND)
	private boolean commodityPriceTrend;

	// ===== 标记名字 =====//
	public static final String RAW_ID = "rid";
	/**
	 * The field annotations above name these constants, so changing a value changes the JSON key
	 * that field is read from.
	 */
	public static final String OPERABLE = "opa";
	public static final String PROSPERITY_VALUE = "pv";
	public static final String OCCUPANCY_OF_3KINGDOM = "ook";
	public static final String OCCUPYING_KINGDOM_ID = "oki";
	public static final String COMMODITY_PRICE_RATE = "cpr";
	public static final String COMMODITY_PRICE_TREND = "opt";

	// ======= 客户端用临时数据======= //
	transient private CityRaw cityRaw = null;

	public final void setRawId(int rawId) {
		this.rawId = rawId;
	}

	/**
	 * Fetched from CityRwaDataMgr on the first call, using the rawId held at that moment, then
	 * cached. Because the field is transient, a freshly decoded City starts without it. A null
	 * lookup is retried on the next call.
	 */
	public final CityRaw getCityRaw() {
		if (cityRaw == null)
			cityRaw = CityRwaDataMgr.getInstance().getData(getRawId());
		return cityRaw;
	}

	public final int getRawId() {
		return rawId;
	}

	public final int getOperable() {
		return operable;
	}

	public final int getProsperityValue() {
		return prosperityValue;
	}

	public final float[] getOccupancyOf3Kingdom() {
		return occupancyOf3Kingdom;
	}

	public final byte getOccupyingKingdomId() {
		return occupyingKingdomId;
	}

	public final float getCommodityPriceRate() {
		return commodityPriceRate;
	}

	public final boolean isCommodityPriceTrend() {
		return commodityPriceTrend;
	}

}
