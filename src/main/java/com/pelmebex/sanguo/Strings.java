/*
 * Keeps the client's fixed Chinese texts as constants, so views read them by name instead of
 * holding literals. The same title text is repeated in several groups, so each part keeps its own
 * copy, and editing one copy leaves the others unchanged.
 */
package com.pelmebex.sanguo;

/**
 * Texts of the client, one nested class for each part that shows them. Each constant holds the
 * text its name shows.
 */
public final class Strings {
	public static final class CommonStr {
		public static final String $防$ = "防";
	}

	public static final class GameMain {
		public static final String $你确定要退出风云天下吗_C12$ = "你确定要退出风云天下吗";
		public static final String $风云天下$ = "风云天下";
	}

	public static final class Service {
		public static final String $风云天下下载更新中断请重_C18$ = "风云天下下载更新中断请重";
	}

	public static final class createrole {
		public static final String $欢迎您来到风云天下世界在_C78$ = "欢迎您来到风云天下世界在";
	}

	public static final class opening {
		public static final String $风云天下_C5$ = "风云天下";
	}

	public static final class push {
		public static final String $风云天下$ = "风云天下";
	}

	/**
	 * The largest group holds the texts offered for sharing and the answers shown when no share is
	 * left.
	 */
	public static final class quest {
		public static final String $三国猛将云集手机游戏风云_C58$ = "三国猛将云集手机游戏风云";
		public static final String $今天立志一定要在手机游戏_C58$ = "今天立志一定要在手机游戏";
		public static final String $您今天已与朋友分享过了感_C24$ = "您今天已与朋友分享过了感";
		public static final String $您的分享次数已用完感谢您_C22$ = "您的分享次数已用完感谢您";
		public static final String $我在玩最热门的手机游戏风_C58$ = "我在玩最热门的手机游戏风";
		public static final String $我正在手机游戏风云天下中_C57$ = "我正在手机游戏风云天下中";
		public static final String $手机游戏风云天下可以聚集_C55$ = "手机游戏风云天下可以聚集";
		public static final String $手机游戏风云天下玩得越来_C56$ = "手机游戏风云天下玩得越来";
		public static final String $走到哪都能使用手机玩的游_C56$ = "走到哪都能使用手机玩的游";
	}

	public static final class recommend {
		public static final String $分享的内容$ = "分享的内容";
	}

	/**
	 * A shorter form of GameMain's exit question, without 你 at the start and 吗 at the end.
	 */
	public static final class union {
		public static final String $确定要退出风云天下_C10$ = "确定要退出风云天下";
		public static final String $风云天下$ = "风云天下";
	}
}
