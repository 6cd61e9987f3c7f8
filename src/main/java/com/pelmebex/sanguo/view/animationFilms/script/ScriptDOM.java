/*
 * Deserializes a film script from JSON through AssetsFileLoader, either by Uri or by a file name
 * under the animation films path. It then indexes the resource blocks by name and points each one
 * back at this DOM. Every load failure, including a null result, is logged and rethrown as
 * RuntimeException. DOMAnim later looks up resources through getResourceByName whenever a show or
 * move command names an obj.
 */
package com.pelmebex.sanguo.view.animationFilms.script;

import android.net.Uri;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;
import java.util.Map;

public class ScriptDOM {
	@SerializedName("resources")
	public ScriptFragment_Resource[] resources;

	@SerializedName("commands")
	public String commands;

	/**
	 * 每个Resource对应的资源动画脚本都是唯一的，都有name标示，在命令commands中，通过name进行指定
	 * */
	private Map<String, ScriptFragment_Resource> _map;

	public ScriptFragment_Resource getResourceByName(String name) {
		// An unknown name throws instead of returning null; ControlAnim's dispatcher catches this
		// and passes it to each handler's onError.
		ScriptFragment_Resource r = _map.get(name);
		if (r == null) {
			Log.e(ScriptDOM.class.getName(),
					String.format("无法找到name=%1$s的resource脚本块！", name));
			throw new RuntimeException(String.format("无法找到name=%1$s的resource脚本块！", name));
		}

		return r;
	}

	public static ScriptDOM createScriptDOM(final Uri uri) {
		try {
			ScriptDOM scriptDOM = AssetsFileLoader.getInstance()
					.loadFromJsonFile(ScriptDOM.class, uri);
			if (scriptDOM == null){
				Log.e(ScriptDOM.class.getName(), String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
						uri.toString() , ""));
				throw new RuntimeException(String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
						uri.toString() , ""));
			}
			return createScriptDOM(scriptDOM);
		} catch (Exception ex) {
			Log.e("ScriptDOM.createScriptDOM",
					String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
							uri.toString() , ex));
			throw new RuntimeException(
					String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
							uri.toString() ,ex));
		}
	}
	
	public static ScriptDOM createScriptDOM(final String jsonFileName) {
		try {
			ScriptDOM scriptDOM = AssetsFileLoader.getInstance()
					.loadFromJsonFile(ScriptDOM.class, PathDefine.ANIMATION_FILMS_PATH + jsonFileName);
			if (scriptDOM == null){
				Log.e(ScriptDOM.class.getName(), String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
				jsonFileName , ""));
				throw new RuntimeException(String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
				jsonFileName , ""));
			}
			return createScriptDOM(scriptDOM);
		} catch (Exception ex) {
			Log.e("ScriptDOM.createScriptDOM",
					String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
							jsonFileName , ex));
			throw new RuntimeException(
					String.format("加载剧情动画脚本错误：json file:%1$s%2$s",
							jsonFileName ,ex));
		}
	}
	

	/**
	 * Precondition: resources must be non-null, or the loop throws and the public factories wrap
	 * that as RuntimeException. When two blocks share a name, the later one replaces the earlier
	 * in the map.
	 */
	private static ScriptDOM createScriptDOM(ScriptDOM scriptDOM)
			throws Exception {
		scriptDOM._map = new HashMap<String, ScriptFragment_Resource>();
		// 处理resource
		for (ScriptFragment_Resource r : scriptDOM.resources) {
			r.setScriptDOM(scriptDOM);
			scriptDOM._map.put(r.name, r);
		}
		return scriptDOM;
	}

}
