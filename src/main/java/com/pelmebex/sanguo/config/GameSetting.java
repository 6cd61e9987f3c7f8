/*
 * Holds server-sent tuning values as floats. load keeps the completion listener and asks the
 * server for fifteen keys. onloadComplated then builds the shared instance from the reply's first
 * element, a JSON float array read by position, and calls that listener, so load must come first.
 * updateGameSetting later overwrites changed values on the shared instance and records their keys,
 * which isSpecifyParamChanged reports until the next update.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * 游戏系统参数类
 */
public class GameSetting {
	/**
	 * When true, only the first two values are read from replies and the rest stay 0.
	 */
	static boolean ISDEBUG=false;
	
	/** 类成员变量容易多次加载;使用单例承接类成员变量 */
	private static GameSetting _gameSetting=null;
	/**
	 * Keys changed by the latest updateGameSetting call; cleared at the start of each call.
	 */
	private static List<String> list=new ArrayList<String>();
	private float legionJungongSpecialTime;//玩家军功特殊时间历练
	private float trainExpEffectParam;//军团训练经验加成
	private float edce=0.0F;//(经验丹成长率)
	private float vbjce=0.0F;//(高级经验丹成长率)
	private float fice=0.0F;//(点金术成长率)
	private float arp=0.0F;//(作坊成本)
	private float ce=0.0F;//(熔炼成本)
	private float esbce=0.0F;//(高级经验丹成本)
	private float resp=0.0F;//(重置作坊时间成本)
	private float regp=0.0F;//(重置义兵时间价格)
	private float fpep=0.0F;//(点金术经验加成)
	private float orp=0.0F;//(义兵刷新)
	private float ingcsu=0.0F;//值为1时开启
	private float sgp=0.0F;//(图腾树杀怪价格)
	private float srp=0.0F;//(世界围观)
	
	public float getSrp() {
		return srp;
	}
	public float getSgp() {
		return sgp;
	}
	public boolean getIngcsu() {
		// On only when the value is exactly 1.
		return ingcsu == 1;
	}
	public float getOrp() {
		return orp;
	}
	
	public float getTrainExpEffectParam() {
		return trainExpEffectParam;
	}

	public float getLegionJungongSpecialTime() {
		return legionJungongSpecialTime;
	}
	
	public float getEdce() {
		return edce;
	}
	public float getVbjce() {
		return vbjce;
	}
	public float getFice() {
		return fice;
	}
	public float getArp() {
		return arp;
	}
	public float getCe() {
		return ce;
	}
	public float getEsbce() {
		return esbce;
	}
	public float getResp() {
		return resp;
	}
	public float getRegp() {
		return regp;
	}
	public float getFpep() {
		return fpep;
	}
    public static GameSetting getInstance() {
        // Before onloadComplated has run, each call gives a new instance with default values that
        // is not kept.
        return _gameSetting != null ? _gameSetting : new GameSetting();
    }
	
	public static interface GameSettingLoadCompletedListener {
		public void onLoadCompleted();
	}
	
	private static GameSettingLoadCompletedListener _loadCompletedListener;
	
	public static void load(GameSettingLoadCompletedListener loadCompletedListener) {
		
		// Replaces any earlier listener, so only the latest one is called.
		_loadCompletedListener = loadCompletedListener;
		
		// onloadComplated reads the reply's floats in this same key order, position by position.
		String[] updateParams = {"hteep", "ljst","edce","vbjce","fice","arp","ce","esbce","resp","regp","fpep","orp", "ingcsu","sgp","srp"};

		JSONArray ja = new JSONArray();
		for (int i = 0; i < updateParams.length; i++) {
			ja.put(updateParams[i]);
		}

		// Nothing is returned here; load only sends the request.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(208, ja), 10206);
	}
	
	public static void onloadComplated(JSONArray json) {
		
		_gameSetting = new GameSetting();

		// With ISDEBUG false the array needs at least 15 entries, otherwise indexing throws; with
		// it true, 2 are enough.
		float[] params = GameModel.getGson().fromJson(json.optString(0), float[].class);
		_gameSetting.trainExpEffectParam = params[0];
		_gameSetting.legionJungongSpecialTime = params[1];
		if (!ISDEBUG) {
			_gameSetting.edce = params[2];
			_gameSetting.vbjce = params[3];
			_gameSetting.fice = params[4];
			_gameSetting.arp = params[5];
			_gameSetting.ce = params[6];
			_gameSetting.esbce = params[7];
			_gameSetting.resp = params[8];
			_gameSetting.regp = params[9];
			_gameSetting.fpep = params[10];
			_gameSetting.orp = params[11];
			_gameSetting.ingcsu = params[12];
			_gameSetting.sgp = params[13];
			_gameSetting.srp = params[14];
		}
		if(Log.enable)Log.i("gameSetting", "等待赋值ja="+json.toString());
		if(Log.enable)Log.i("gameSetting", "开始赋值_gameSetting.trainExpEffectParam="+_gameSetting.trainExpEffectParam+"_gameSetting.legionJungongSpecialTime="+_gameSetting.legionJungongSpecialTime);
		if(Log.enable)Log.i("gameSetting", Arrays.toString(params));
		
		// The listener saved by load is called only after every field is set.
		_loadCompletedListener.onLoadCompleted();
	}
	
	/**
	 当实时更新参数时调用该方法，在需要实时响应的地方调用isSpecifyParamChanged判断方法判断参数是否有变化。
	 */
	public static void updateGameSetting(JSONArray jsonArray){
		// Cleared first, so the list names only what this update changed.
		list.clear();
		float[] params = GameModel.getGson().fromJson(jsonArray.optString(0), float[].class);
		GameSetting gameSetting = GameSetting.getInstance();
		// Exact float comparison: any different value, however small the gap, is written and its
		// key recorded. For example, a reply whose position 0 changes from 1.0 to 1.5 adds
		// "hteep".
		if(gameSetting.trainExpEffectParam != params[0]){
			gameSetting.trainExpEffectParam = params[0];
			list.add("hteep");
		}
		if(gameSetting.legionJungongSpecialTime != params[1]){
			gameSetting.legionJungongSpecialTime = params[1];
			list.add("ljst");
		}
		if(ISDEBUG==false){
			// 经验丹成长率
			if(gameSetting.edce != params[2]){
				gameSetting.edce = params[2];
				list.add("edce");
			}
			if(gameSetting.esbce != params[3]){
				gameSetting.esbce = params[3];
				list.add("esbce");
			}
			if(gameSetting.vbjce != params[4]){
				gameSetting.vbjce = params[4];
				list.add("vbjce");
			}
			if(gameSetting.fice != params[5]){
				gameSetting.fice = params[5];
				list.add("fice");
			}
			if(gameSetting.arp != params[6]){
				gameSetting.arp = params[6];
				list.add("arp");
			}
			if(gameSetting.ce != params[7]){
				gameSetting.ce = params[7];
				list.add("ce");
			}
			if(gameSetting.resp != params[8]){
				gameSetting.resp = params[8];
				list.add("resp");
			}
			if(gameSetting.regp != params[9]){
				gameSetting.regp = params[9];
				list.add("regp");
			}
			if(gameSetting.fpep != params[10]){
				gameSetting.fpep = params[10];
				list.add("fpep");
			}
			if(gameSetting.orp != params[11]){
				gameSetting.orp = params[11];
				list.add("orp");
			}
			if(gameSetting.ingcsu != params[12]){
				gameSetting.ingcsu = params[12];
				list.add("ingcsu");
			}
			if(gameSetting.srp != params[13]){
				gameSetting.srp = params[13];
				list.add("srp");
			}
			if(gameSetting.sgp != params[14]){
				gameSetting.sgp = params[14];
				list.add("sgp");
			}
		}

		if(Log.enable)Log.i("gameSetting", "等待赋值ja="+jsonArray.toString());
		if(Log.enable)Log.i("gameSetting", "开始赋值_gameSetting.trainExpEffectParam="+_gameSetting.trainExpEffectParam+"_gameSetting.legionJungongSpecialTime="+_gameSetting.legionJungongSpecialTime);
		if(Log.enable)Log.i("gameSetting", Arrays.toString(params));
	}

	public boolean isSpecifyParamChanged(String param){
		// Names are the request keys, such as "edce"; the result is false for any key not changed
		// by the latest update.
		return list.contains(param);
	}
}
