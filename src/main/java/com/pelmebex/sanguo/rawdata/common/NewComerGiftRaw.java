package com.pelmebex.sanguo.rawdata.common;

/**
 * 新手礼包: one day's reward, the same fields as a gift (silver, gold, prestige, merit, orders and
 * items).
 */
public class NewComerGiftRaw extends GiftRaw {
}
