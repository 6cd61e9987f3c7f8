/*
 * Holds package-private Chinese strings: season names, server-state labels, username and password
 * tips for empty, over 20, under 6 and illegal input, and network error messages.
 */
package com.pelmebex.sanguo.common;

public class CommonString {
	   static final String seaAry[]= {"春", "夏", "秋", "冬"};
	   
		/**
		 * This list has four padded labels; the next one has five, in a different order.
		 */
		static final String[] stateList = {"  [爆满]", "  [繁忙]", "  [良好]", "  [维护]"};
		static final String[] serverStateList = {"停机", "维护", "良好", "繁忙", "爆满"};

	   static final String tip1 = "用户名不能为空";
	   static final String tip2 = "用户名不能超过20个字符";
	   static final String tip3 = "用户名不能小于6个字符";
	   static final String tip4 = "用户名不能有非法字符";
	   static final String tip5 = "密码不能为空";
	   static final String tip6 = "密码不能超过20个字符";
	   static final String tip7 = "密码不能小于6个字符";
	   static final String tip8 = "密码不能有非法字符";

	   static final String IOException = "目标服务器异常";
	   static final String ClientProtocolException = "客户端协议异常";
	   static final String SocketTimeoutException = "连接超时";
	   static final String Exception = "其它异常";

}
