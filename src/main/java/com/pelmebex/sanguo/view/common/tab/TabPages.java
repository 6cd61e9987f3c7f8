package com.pelmebex.sanguo.view.common.tab;

public class TabPages {
	
	public static ITabPage City;
	public static ITabPage Toop;
	public static ITabPage Better;
	public static ITabPage Quest;
	public static ITabPage Corps;
	
	/**
	 * The array copies the fields when the class loads, so it keeps their values from then;
	 * setting a field later does not change it.
	 */
	public static ITabPage[] All = new ITabPage[] {
		City,
		Toop,
		Better,
		Quest,
		Corps
	};
}
