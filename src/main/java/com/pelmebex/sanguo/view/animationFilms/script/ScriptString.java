package com.pelmebex.sanguo.view.animationFilms.script;

/**
 * 动画过程中出现的提示、错误等信息
 * 
 */
public class ScriptString {
	// 动画命令错误
	static final String animScriptError = "剧情动画脚本错误！无法找到name=";
	//动画命令中的关键
	final static String scriptBlock = "的resource脚本块！";
	//加载动画出错
	final static String loadAnimError = "加载剧情动画脚本错误：json file: ";

}
