/*
 * Classifies the device screen, from the activity's display metrics, into one of three pixel
 * types. It stores a reported width and height, the dpi and a coarse density in static fields.
 * loadConfig must run before any getter or size test, since until then sizes and dpi are 0 and the
 * type is 0. The other methods are size and dpi tests and scale helpers built on those stored
 * values, with 800x480 as the base layout size.
 */
package com.pelmebex.sanguo.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;

public class ClientConfig {
	public static final byte PX480x320=1;//小屏手机 
	public static final byte PX800x480=2;//中屏手机
	public static final byte PX1280x720=3;//大屏手机
	
	//屏幕文字大小密度
	public static final int SCREEN_LARGE_MDPI	= 160;
	public static final int SCREEN_NORMAL_DPI	= 240;
	public static final int SCREEN_NORMAL_XHDPI	= 320;
	
	private static int _screenHeight;
	private static int _screenWidth;
	private static boolean _isover480x320=false;
	private static int screenDensity=1;
	//当前像素类型
	private static byte _screenPixelsType=0;
	private static int _screenDensityDpi=0;
	
	
	
	public static void loadConfig(){
		Activity avy = GameMain.getInstance().getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		avy.getWindowManager().getDefaultDisplay().getMetrics(dm);

		_screenWidth = dm.widthPixels;
		_screenHeight = dm.heightPixels;
		_screenDensityDpi=dm.densityDpi;//屏幕分辨率密度
		// Integer division: 240 dpi gives 1, 320 gives 2, and 120 gives 0.
		screenDensity=dm.densityDpi/SCREEN_LARGE_MDPI;//160mdpi字体像素密度为1
		
		if(Log.enable)Log.i("TIGER", "_screenDensityDpi="+_screenDensityDpi);
		
		// Only the largest type and the in-between case keep the real size; the other two report a
		// fixed 800x480 or 480x320. For example 854x480 fails the first test (854 is not above
		// 854) and is reported as 800x480, while 720x400 falls to the third case and keeps its
		// real size.
		if(_screenWidth > 854 && _screenHeight > 480){
			_screenPixelsType = ClientConfig.PX1280x720;

			_screenWidth = dm.widthPixels;
			_screenHeight = dm.heightPixels;
		}
		else if(_screenWidth >= 800 && _screenHeight >= 480){
			_screenPixelsType = ClientConfig.PX800x480;

			_screenWidth = 800;
			_screenHeight = 480;
		}
		else if(_screenWidth > 480 && _screenHeight > 320){
			_screenPixelsType = ClientConfig.PX800x480;//介于480x320和800x480之间
			_isover480x320=true;
		}
		else{
			_screenPixelsType = ClientConfig.PX480x320;

			_screenWidth = 480;
			_screenHeight = 320;
		}
		
		if(Log.enable)Log.i("ClientConfig","screenPixelsType="+(int)_screenPixelsType+"/screenDensityDpi="+_screenDensityDpi+"/screenWidth="+_screenWidth+"x"+_screenHeight);
	}
	
	
	

	public static int getScreenWidth() {
		return _screenWidth;
	}



	public static int getScreenHeight() {
		return _screenHeight;
	}
	
	public static int getScreenDensity()
	{
		if(Log.enable)Log.i("Config", "屏幕像素密度="+screenDensity);
		return screenDensity;
	}
	
	public static int getScreenWH(int type)/*参数0返回宽，其他返回高*/
	{
		return type == 0 ? _screenWidth : _screenHeight;
	}




	public static byte getPixelsType() {		
		return _screenPixelsType;
	}



	/**
	 * Either dimension reaching the bound is enough; these tests use the reported size, which is
	 * not always the physical one.
	 */
	public static boolean isOver1280X800() {
		return _screenWidth>=1280||_screenHeight>=800;
	}
	
	/**
	 * 是否大于1280x800
	 * @return true=大于
	 */
	public static boolean isLargerThan1280X800()
	{
		return _screenWidth>1280||_screenHeight>800;
	}
	
	public static boolean isOver1080X720() {
		return _screenWidth>=1080||_screenHeight>=720;
	}
	
	 
	public static boolean isOver960X640() {
		return _screenWidth>=960||_screenHeight>=640;
	}
	
	/**
	 * 是否蓝叠
	 * @return
	 */
	public static boolean isBlueStack()
	{
		 // True only for 1024x600 or 1120x700 at exactly 160 dpi.
		 return (_screenWidth==1024&&_screenHeight==600&&_screenDensityDpi==160)||(_screenWidth==1120&&_screenHeight==700&&_screenDensityDpi==160);
	}	
	public static boolean isEqual960X640(){
		return _screenWidth==960&&_screenHeight==640;
	}
	
	
	public static boolean isOver800x480() {		
		return _screenPixelsType>=PX800x480;
	}
	
	/**
	 * True only for type PX1280x720.
	 */
	public static boolean isOver854x480() {		
		return _screenPixelsType>PX800x480;
	}
	public static boolean isOver854x480x320() {		
		return _screenPixelsType>PX800x480&&_screenDensityDpi >= SCREEN_NORMAL_XHDPI;
	}
	
	public static boolean isOver854x480x240() {		
		return _screenPixelsType>PX800x480&&_screenDensityDpi<=SCREEN_NORMAL_DPI; 
	}	

	public static boolean isOver480x320() {		
		return _isover480x320;
	}
	
	/**
	 * 获取屏幕dpi
	 * @return
	 */
	public static int getDensityDpi()
	{		
		return _screenDensityDpi;		
	}
	
	
	/**
	 * 是否高dpi，即densityDpi不小于230
	 * @return
	 */
	public static boolean isHightDpi()
	{
		 if((_screenDensityDpi - 230) >= 0)//240dpi
			 return true;
		 else
			 return false;
	}
	
	
	
	public static float getScreenScaleW(){
		// Ratio against the 800x480 base: a reported width of 1280 gives 1.6.
		return _screenWidth / (float)800;
	}
	
	public static float getScreenScaleH(){
		return _screenHeight / (float)480;
	}
	
	/**
	 * 返回指定大小下从当前屏幕大小的像素值,默认程序是800*480
	 * @param size 需要返回的字体大小 800*480
	 * @return
	 */
	public static int getTextSize(int size){
		int result = size;
		if(ClientConfig.getPixelsType() == PX480x320){
			// Scales by two thirds with integer division: 24 becomes 16 and 20 becomes 13.
			result = size * 16 / 24;
		}
		
		return result;
	}
	
	public static int dip2px(float dpValue) {
		final float scale = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest for positive values: 11dp at density 1.5
		// gives 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(float pxValue) {
		final float scale = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static boolean isHighDefinitionMode(){
		// Needs a dpi of at least 230, type PX800x480 or above, and a reported size other than
		// exactly 960x640.
		if(isEqual960X640() == false && isHightDpi() && isOver800x480() == true)
			return true;
		else
			return false;
	}
	
	public static boolean isHighDpiPad() {
		if(_screenWidth > 960 || _screenHeight > 640) {
			// True only above 160 and at most 240 dpi, with the reported width over 960 or height
			// over 640.
			if(_screenDensityDpi > SCREEN_LARGE_MDPI && _screenDensityDpi <= SCREEN_NORMAL_DPI)
				return true;
		}
		return false;
	}

}
