package com.pelmebex.sanguo.view.animationFilms.ui;

import android.net.Uri;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View that plays an animation script, given as JSON text, a script file URI, or whatever is
 * already loaded.
 */
interface IAnimationFilmsView extends IGameViewBase
{

	/**
	 * 
	 * 播放动画
	 * 
	 * @param json
	 *            json文本
	 */
	public void play(String json);

	/**
	 * 
	 * 播放动画
	 * 
	 * @param uriScript
	 *            json 文件路径
	 */
	public void play(Uri uriScript);

	/**
	 * Plays without a new script argument.
	 */
	public void play();

	/**
	 * 
	 * 关闭动画
	 */
	public void close();

}
