/*
 * Base for script blocks, holding a back-reference to the owning ScriptDOM, which ScriptDOM's
 * factory sets after deserialization.
 */
package com.pelmebex.sanguo.view.animationFilms.script;

public abstract class ScriptFragment {

	private ScriptDOM _scriptDOM;

	/**
	 * 当前资源文件应用最终的Json文件脚本
	 */
	public ScriptDOM getScriptDOM() {
		return _scriptDOM;
	}

	public void setScriptDOM(ScriptDOM value) {
		_scriptDOM = value;
	}

	public ScriptFragment() {

	}

}
