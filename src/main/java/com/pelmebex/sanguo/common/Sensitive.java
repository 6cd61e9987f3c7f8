/*
 * Decides whether a string contains a blocked word, with the word list loaded once from an asset
 * JSON file and cached in a static array. A server setting chooses between two lists and two
 * checks. One is a plain substring search. The other is a case-insensitive regular expression that
 * also matches any single character from REGULAR_CONV_SYMBOL or a line break. getSymbolRegular
 * escapes those characters for the pattern, and chkStr runs it.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Sensitive {
	/**
	 * 正则中需要转义的特殊字符
	 */
	public final static String REGULAR_CONV_SYMBOL = "\\\"|-_,.+/{}[]<>()^!=*&?:$";

	public static String[] SensitiveWords = null;
	public static String[] SensitiveSymbol = null;

	
	/**
	 * 是否是屏蔽词
	 * @param source 源字符串
	 * @return 是否是屏蔽词
	 */
	public static boolean isSensitive(String source) {
		if (ServerInfo.setting.other.isBsFilt()) {
			if (SensitiveWords == null) {
				// 从屏蔽词汇表加载
				String name_sensitive = AssetsFileLoader.getInstance().loadFileToString("common/randomName/name_sensitive_bs.json");
				SensitiveWords = AssetsFileLoader.getInstance().getGson().fromJson(name_sensitive, String[].class);
			}
			for (String str : SensitiveWords) {
				// Case-sensitive and literal: the word is not treated as a pattern here.
				if (source.indexOf(str) >= 0) {
					if (Log.enable) Log.i("isSensitive", "str ：" + str);
					return true;
				}
			}
			return false;
		} else {
			if (SensitiveWords == null) {
				// 从屏蔽词汇表加载
				String name_sensitive = AssetsFileLoader.getInstance().loadFileToString("common/randomName/name_sensitive.json");
				SensitiveWords = AssetsFileLoader.getInstance().getGson().fromJson(name_sensitive, String[].class);
			}
			if (SensitiveSymbol == null) {
				// 拆分特殊字符及换行符
				String convSymbol = REGULAR_CONV_SYMBOL + "\n\r";
				SensitiveSymbol = new String[convSymbol.length()];
				for (int i = 0; i < convSymbol.length(); i++) {
					SensitiveSymbol[i] = convSymbol.substring(i, i+1);
				}
			}
			String regular = "";

			if (SensitiveWords != null || SensitiveSymbol != null) {
				if (SensitiveWords != null) {
					for (String word : SensitiveWords) {
						// Words go in unescaped, so pattern characters inside a word act as regex
						// syntax; the leading "|" is cut off after the loop.
						regular += "|" + word;
					}
					regular = regular.substring(1);
				}
				if (SensitiveSymbol != null) {
					String symbolRegular = "";
					for (String symbol : SensitiveSymbol) {
						// X stands in for the separator so the escaping pass, which also escapes
						// "|", cannot touch it; it becomes "|" only afterwards. For symbols "-"
						// and "_", "X-X_" becomes "X\-X\_", then "|\-|\_".
						symbolRegular += "X" + symbol;
					}
					symbolRegular = getSymbolRegular(symbolRegular).replace("X", "|");
					if (!regular.equals("")) {
						regular += symbolRegular;
					} else {
						regular = symbolRegular.substring(1);
					}
				}
				// The whole pattern is rebuilt and recompiled on every call.
				regular = "(?:" + regular + ")";
				if (Log.enable) Log.i("TIGER", "正则表达式：" + regular + "E");
				return chkStr(source, regular);
			} else {
				return false;
			}
		}
	}

	/** 
     * 给特殊字符添加转义字符.
     * @param str String
     * @return String
     */
	public static String getSymbolRegular(String str) {
        // Backslash is the first character of REGULAR_CONV_SYMBOL, so it is escaped before the
        // others, and the backslashes added for later characters are not doubled again.
        for (int i = 0; i < REGULAR_CONV_SYMBOL.length(); i++) {
        	String source = REGULAR_CONV_SYMBOL.substring(i, i + 1);
        	String dest = "\\" + REGULAR_CONV_SYMBOL.substring(i, i + 1);
        	str = str.replace(source, dest);
        }
        return str.replace(" ", "\\s").replace("\n", "\\n").replace("\r", "\\r");
    }
	
	public static boolean chkStr(String source, String regex) {
		// A null source counts as empty, and a bad pattern is printed and yields false.
		if (source == null) {
			source = "";
		}
		boolean done = false;
		try {
			Pattern pat_d = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher mat_d = pat_d.matcher(source);
			done = mat_d.find();

		} catch (PatternSyntaxException pse) {
			pse.printStackTrace();			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return done;
	}
}
