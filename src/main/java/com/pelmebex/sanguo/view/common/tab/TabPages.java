package com.pelmebex.sanguo.view.common.tab;

public class TabPages {
	
	public static ITabPage City;
	public static ITabPage Toop;
	public static ITabPage Better;
	public static ITabPage Quest;
	public static ITabPage Corps;
	
	/**
	 * The pages as the fields hold them when it is called.
	 */
	public static ITabPage[] All() {
		return new ITabPage[] {
			City,
			Toop,
			Better,
			Quest,
			Corps
		};
	}
}
