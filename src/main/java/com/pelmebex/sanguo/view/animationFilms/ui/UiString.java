/*
 * Holds one package-private constant prefix for script-command error messages.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

public class UiString {
	
	/**
	 * 错误脚本命令
	 */
	final static String errorScriptCommand = "错误脚本指令：";
	
}
