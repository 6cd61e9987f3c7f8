/*
 * Chinese text fragments that Command and its subclasses join into error messages for failed
 * parameter lookups and parse errors.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

public class CommandString {
	//脚本指令：
	final static String scriptCommands = "脚本指令：";
	//<0>的第<1>个参数
	final static String noGetInstructions = "无法获取指令：";
	final static String deDiStr = "的第";
	final static String parameter = "个参数";
	final static String pauseError = "'解析错误：";
	final static String passingError = "错误！ 无效的传入参数：";
	final static String order = "指令'";
	
}
