package com.pelmebex.sanguo.view.business;

import com.pelmebex.sanguo.R;

/**
 * @description  BusinessConstant 商业、商店常量
 */
public class BusinessConstant
{
	/**
	 * BusinessConstant 商业商店  商业票上限
	 * @param int 账号等级
	 * @return int 返回票上限  
	 */
	public static int getTicketMax(int level)
	{
		// Grows linearly with account level, e.g. level 3 gives 100000*3 + 1000000 = 1300000.
		return 100000 * level + 1000000;
	}
	
	/**
	 * BusinessConstant 账号等级转换兑换上限
	 * @param int 账号等级
	 * @return int 兑换上限数  
	 */
	public static int getExchangeMax(int level)
	{
		// Level 0 gives 0; level 5 gives 10000.
		return 2000 * level;
	}
	
	/**
	 * BusinessConstant 商业商店 商品库存上限
	 * @param int 账号等级 
	 * @return int 商品上限  
	 */
	public static int getRepertoryMax(int level)
	{
		// Level 4 allows 200 units in total across all goods.
		return 50*level;
	}
	
	/**
	 * BusinessConstant 商业商店 id转换商品名
	 * @param int 商品id 
	 * @return String 商品名  
	 */
	public static String getGoodsName(int id)
	{
		String[] s = {"钻石","燕窝","玄铁","人参","虎皮","珍珠"};
		// Index by goods id 0..5, the same order as the server's Goods array; any other id throws
		// ArrayIndexOutOfBoundsException, as do all the per-id tables below.
		return s[id];
	}
	
	/**
	 * BusinessConstant 商业商店 id转换商品Icon
	 * @param int 商品id
	 * @return int 商品图片  
	 */
	public static int getGoodsIcon(int id)
	{
		// Entries must stay in the same id order as the names table.
		int i[] = {R.drawable.business_goods_0, R.drawable.business_goods_1,R.drawable.business_goods_2,R.drawable.business_goods_3,
				R.drawable.business_goods_4, R.drawable.business_goods_5};
		return i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 id转换商品交易CD
	 * @param int 商品id
	 * @return int 商品交易CD  
	 */
	public static int getGoodsCD(int id)
	{
		int i[]={20, 18, 5, 6, 80, 120};		
		return  i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 id转换商品每次交易量
	 * @param int 商品id
	 * @return int 商品交易量  
	 */
	public static int getGoodsVolume(int id)
	{
		int i[]= {5, 15, 70, 125, 540, 900};	
		return i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 商品难度价格下限
	 * @param int 商品id
	 * @return int 商品下限  
	 */
	public static int getGoodsMarkMin(int id)
	{
		int i[]= {800,200,500,250,80,50};	
		return i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 商品难度价格上限
	 * @param int 商品id
	 * @return int 商品上限  
	 */
	public static int getGoodsMarkMax(int id)
	{
		int i[]={6500,2000,600,300,230,200};
		return i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 商品实际价格下限
	 * @param int 商品id
	 * @return int 商品下限  
	 */
	public static int getGoodsPriceMin(int id)
	{
		int i[]={1000, 400, 520, 250, 100, 80};
		return i[id];
	}
	
	/**
	 * BusinessConstant 商业商店 商品实际价格上限
	 * @param int 商品id
	 * @return int 商品上限  
	 */
	public static int getGoodsPriceMax(int id)
	{
		int i[]={6000, 1950, 600, 300, 220, 180};
		return i[id];
	}
	
}
