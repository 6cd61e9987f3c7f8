package com.pelmebex.sanguo.language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Language text lookup keyed first by the view name, then by the keyword within that view.
 */
public final class LanguageMgr {
	private String crtLanguage = "ch";
	
	/**
	 * 按界面缓存的语言字符表
	 */
	private Map<String, List<LanguageText>> map = new HashMap<String, List<LanguageText>>();
	
	/**
	 * 由上层提供调用的键值，用来索取获得相应的字符。 <br>
	 * 该方法一般用于工厂方法中，在对话框、面板等界面，嵌入图片或者文字的地方。 <br>
	 * 
	 * @param fromView 字符所属的界面
	 * @param keyWord 要查找的键值
	 * @return String 根据当前的语言版本来获得相对应的语言表现形式，它包括汉字，字符图片ID， 图片路径等。 <br>
	 */
	public String getText(String fromView, String keyWord) {
		
		// 如果上层给出的信息为空，就抛出空指针异常
		if (fromView == null || keyWord == null) {
			// Both arguments are required; a null view or key fails before any lookup.
			throw new NullPointerException();
		}
		
		// 实际返回的字符串。
		
		String strRet = null;
		
		List<LanguageText> list = map.get(fromView);
		
		if (list == null) {
			// 如果界面从未调用过，就加载并保存到缓存中
			list = laodLanguageTextByView(fromView);
			// A view with no loaded list has no text, and nothing is cached for it.
			if (list == null)
				return strRet;
			map.put(fromView, list);
		}
		
		// 遍历该链表，查找其值
		for (LanguageText text: list) {
			// The first entry with a matching keyword wins, so later duplicates in the same list
			// are never returned.
			if (keyWord.equals(text.getKeyWord())) {
				strRet = text.getText();
				break;  //只要找到第一个就可以了，而且避开了相同的键值。
			}
		}
		
		// Null when no entry in the view's list has the keyword.
		return strRet;
	}
	
	/**
	 * 从缓存中移除某一页面语言字符的表单，目前始终返回 false<br>
	 * 
	 * @param fromView
	 * @return
	 */
	public boolean removeTextList(String fromView) {
		// Always reports false and removes nothing from the cache.
		return false;
	}
	
	/**
	 * 清除所有的语言表。
	 */
	public void clearAll() {
		// Drops every cached view list.
		map.clear();
	}
	
	/**
	 * 加载指定界面的语言字符表 <br>
	 * 
	 * @param fromView
	 * @return
	 */
	private List<LanguageText> laodLanguageTextByView(String fromView) {
		return null;
	}
}
