package com.pelmebex.sanguo.language;

/**
 * One text of a view's language table: its keyword and the text in the current language.
 */
public class LanguageText {
	/**
	 * Neither field has a setter; both stay null unless a deserialiser fills them.
	 */
	private String keyWord;
	private String text;

	public String getKeyWord() {
		return keyWord;
	}

	public String getText() {
		return text;
	}
}
