/*
 * Collects per-channel feature switches and a few strings as public static fields, so any class
 * can read or change them and a change is seen process-wide. Each default comes from its
 * initializer, and nothing here validates or synchronizes the values. UnionLoginViewController
 * reads isLoginReturnNickName to decide whether element 2 of the game login reply is taken as a
 * nickname.
 */
package com.pelmebex.sanguo.view.union;

/*渠道定制功能的开关，游戏名字 
 * */
public class UnionSet {
	
	/**
     * 是否支持移动MM平台
     */ 
	
	public static boolean isMMBChannel = false;
    
	/***
	 *	是否为资源充值
	 * 
	 * */
	public static boolean isMangoRecharge =false;
	/***
	 *	设置是否无限制充值
	 * 
	 * */
	public static boolean isEnterAmount = false;
	
    /***
     *虚拟充值功能，是否通过网络获取订单
     * ***/ 
    public static boolean isGetOrderId =false;
    /***
     *是否支持信用卡支付
     * ***/ 
    public static boolean isMangoCardPay =true;
    /***
     *是否支持支付宝支付
     * ***/     
    public static boolean isMangoAliPay =true;
    /***
     *是否支持银联支付
     * ***/     
    public static boolean isMangoUnionPay =true;
    /***
     *游戏中，是否允许只输入用户名登录。用于老版本登陆界面，老账号登陆
     * ***/     
    public static boolean isUserOldLogin =false;
    
    /***
     *显示在用户中心的名字
     * ***/  
    public static String UserCenterName =null;
    
    /***
     *登陆成功后-是否返回一个nickName保存在serverinfo中
     * ***/ 
    public static boolean isLoginReturnNickName = false;
    
    /***
     *全通道 是否 支持更换桌面icon的功能
     * ***/ 
    public static boolean isDesktopIcon =false;    
	
    /***
     *游戏名字
     * ***/ 
	public static String GameName="风云天下OL";
	
	/***
	 * 用户中心是接入到登录接口还是游戏接口
	 * 
	 * */
	public static boolean UserCenterInGameSetting =false;
	/***
	 * 渠道特殊处理
	 * 
	 * */	
	public static boolean isEfun = false;
	
	/**
	 * Starts false and, like the other fields, is a plain mutable static with no accessor.
	 */
	public static boolean isYouaiAgreeInfo = false;
	
	/**
	 * Starts false; as a static field, a single assignment changes it for every reader.
	 */
	public static boolean doSomethingbeforeExit =false;
	
	/***
     *推荐分享数组
     * ***/ 	
	public static String[] RecommendShareArray=null;
	
	/***
	 *韩语
	 * 
	 * */	
	public static boolean isKoreaVersion =false;
	/**
	 * 中文繁体
	 * */
	public static boolean isChineseTraditionalVersion =false;
	
}
