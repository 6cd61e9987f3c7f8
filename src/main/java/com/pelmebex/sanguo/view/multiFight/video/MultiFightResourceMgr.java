/*
 * Fetches battle report JSON over HTTP and loads multi-fight images from assets, caching both in a
 * singleton that is created on the first getInstance call. loadMultiFightData starts a background
 * thread that downloads the report summary and then the first duels (up to three). It then posts
 * message -553 to the main thread and fetches the remaining duels into duelDataMap. getDuelData
 * lets a caller block until a duel still being fetched appears in that map. Bitmap getters load on
 * first request and keep images until recycleAll, which also resets the report state so the next
 * load starts fresh.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MultiFightResourceMgr {
	private static MultiFightResourceMgr _instance = null;
	private Gson _gson;
	/**
	 * Scratch buffer and stream used only by the synchronized loadFileToStringFromFileServer,
	 * which resets the stream after every download.
	 */
	private byte[] _fileBuffer = new byte[1024];
	private ByteArrayOutputStream _os = new ByteArrayOutputStream();
	
	/**
	 * Indexed [side][kind]: side 0 is the attacker and 1 the defender; kind is 1 for soldier class
	 * 4 and 0 for every other class.
	 */
	private Bitmap[][] bitmapMiniSodier = new Bitmap[2][2];
	private Bitmap[] bmpWaitArmy = new Bitmap[2];
	private Bitmap bmpBack = null;
	private Bitmap[] bmpBGUpLayer = null;
	
	/**
	 * Written by the loader thread and read by callers on other threads.
	 */
	MultiFightData multiFightData = null;
	Map<String,DuelData> duelDataMap = new HashMap<String, DuelData>();
	String currentReportId = "";
	boolean isLoading = false;
	boolean isAllLoaded = false;
	
	public boolean isInBattleScene = false;
	
	public static MultiFightResourceMgr getInstance(){
		if(_instance == null){
			_instance = new MultiFightResourceMgr();
		}
		return _instance;
	}
	
	private MultiFightResourceMgr(){
		GsonBuilder builder = new GsonBuilder();   
        // Gson skips transient and static fields, and writes nulls when serializing.
        _gson = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT).excludeFieldsWithModifiers(Modifier.STATIC).serializeNulls().create();
	}
	
	public void reloadMultiFightData(){
		// Runs only when a report was started and its duels are not all fetched; the reload flag
		// skips the -57 message and leaves isInBattleScene alone.
		if (!isAllLoaded && !currentReportId.equals("") )
		{
			loadMultiFightData(currentReportId,false,true);
		}
	}
	
	public void loadMultiFightData(final String reportId,final boolean isDirectShowResult,final boolean isReload){
		// Ignores the call while a load runs, or when a direct result is asked for the same report
		// whose summary is already held.
		if(isLoading || (isDirectShowResult && currentReportId.equals(reportId) && multiFightData!=null)){
			return;
		}
		
		// Switching reports drops the summary so the thread refetches it; duelDataMap stays, keyed
		// by duel id.
		if(!currentReportId.equals(reportId)){
			multiFightData = null;
		}
		currentReportId = reportId;
		isLoading = true;
		
		if(Log.enable) Log.w("loadMultiFightData", "isDirectShowResult : " + isDirectShowResult);
		
		if (!isReload)
		{
			isInBattleScene = false;
			
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-57, -553, null));
		}
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					
					String url = ServerInfo.getBattleReportURL(reportId, null);
					if(Log.enable) Log.w("loadMultiFightData", "url : " + url);
					
					// A reload of the same report reuses the summary already parsed.
					if(multiFightData == null)
					{
						String jsonStr = loadFileToStringFromFileServer(url);
						multiFightData = _gson.fromJson(jsonStr, MultiFightData.class);
						if(Log.enable) Log.w("loadMultiFightData", "multiFightData loaded. ");
						multiFightData.checkData();
					}
					
					// Direct-result mode fetches no duels and posts -553 with argument 1.
					if (isDirectShowResult)
					{
						isLoading = false;
						isInBattleScene = true;
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
							-553, isDirectShowResult ? 1 : 0, reportId));
						return;
					}
					
					// The first few duels are loaded before the scene is shown, the rest afterwards
					final int getDuelDataNum = 3;
					// Example: with 5 duels the first loop fetches indexes 0 to 2 and the second 3
					// to 4; with 2 duels the limit becomes 2 and the second loop does nothing.
					int minGetDuelDataNum = getDuelDataNum;
					if( minGetDuelDataNum > multiFightData.reportData.length )
					{
						minGetDuelDataNum = multiFightData.reportData.length;
					}
						
					for(int i=0; i<minGetDuelDataNum; i++)
					{	
						if(duelDataMap.get(multiFightData.reportData[i].reportId)==null)
						{
							url = ServerInfo.getBattleReportURL(reportId, multiFightData.reportData[i].reportId);
							if(Log.enable) Log.w("loadMultiFightData", "url : " + url);
							String jsonStr = loadFileToStringFromFileServer(url);
							DuelData dd = _gson.fromJson(jsonStr, DuelData.class);
							
							// If another report was requested meanwhile, the fetched duel is
							// dropped instead of being stored under the newer report.
							if( !reportId.equals(currentReportId) ){
								return;
							}
							
							duelDataMap.put(multiFightData.reportData[i].reportId, dd);
						}
					}
					
					if (!isReload)
					{
						// The scene is signalled only after the first batch is stored; a reload
						// skips this because the scene is already up.
						isInBattleScene = true;
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
							-553, isDirectShowResult ? 1 : 0, reportId));
						
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					
					for(int i=minGetDuelDataNum; i<multiFightData.reportData.length; i++)
					{
						if(duelDataMap.get(multiFightData.reportData[i].reportId)==null)
						{
							url = ServerInfo.getBattleReportURL(reportId, multiFightData.reportData[i].reportId);
							if(Log.enable) Log.w("loadMultiFightData", "url : " + url);
							String jsonStr = loadFileToStringFromFileServer(url);
							DuelData dd = _gson.fromJson(jsonStr, DuelData.class);
							
							if( !reportId.equals(currentReportId) ){
								return;
							}
							
							duelDataMap.put(multiFightData.reportData[i].reportId, dd);
						}
					}
					
					// Once set, reloadMultiFightData does nothing until recycleAll clears it.
					isAllLoaded = true;
					isLoading = false;
					
				} catch (Exception e) {
					e.printStackTrace();
					isLoading = false;
					
					// The failure message -554 is posted only if the scene was not yet signalled;
					// afterwards getDuelData sees isLoading false and stops waiting.
					if (!isInBattleScene)
					{
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-554));
					}
				}
			}
			
		}).start();
	}
	
	public MultiFightData getMultiFightData(){
		return multiFightData;
	}
	
	/**
	 * On a miss, posts -57, then polls the map every 500 ms while the loader runs, at most 30
	 * times (about 15 s). It returns null on timeout, interruption or failed load, and always
	 * posts -52 after waiting. It blocks the calling thread.
	 */
	public DuelData getDuelData(String reportId){
		DuelData dd = duelDataMap.get(reportId);
		if(dd==null){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-57, 0, null));
			int sleepCount = 0;
			while(dd==null){
				try {
					if(!isLoading ) {
						break;
					}
					if(++sleepCount > 30){
						break;
					}
					Thread.sleep(500);
					dd = duelDataMap.get(reportId);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-52));
			return dd;
		}else {
			return dd;
		}
		
	}
	
	public Bitmap getSoldierBitMap(boolean isAtker,byte soldierClass){
		// Example: an attacker of class 4 gives i=0, j=1 and loads ms_0_1.png.
		int i = isAtker ? 0 : 1; 
		int j = soldierClass == 4 ? 1 : 0;
		if(bitmapMiniSodier[i][j] == null){
			bitmapMiniSodier[i][j] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/ms_" + i + "_" + j + ".png");
		}
		return bitmapMiniSodier[i][j];
	}
	
	public Bitmap getWaitArmyBitmap(int armyId){
		// Both images load together on the first call; armyId must be 0 or 1.
		if (bmpWaitArmy[0] == null)
		{
			bmpWaitArmy[0] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_0.png");
			bmpWaitArmy[1] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_1.png");
		}
		return bmpWaitArmy[armyId];
	}
	
	public Bitmap getBackGroundBitmap(int bgId)
	{
		// bgId is used only on the first load; later calls return the cached image whatever bgId
		// is.
		if (bmpBack==null)
		{
			bmpBack = AssetsFileLoader.getInstance().loadImageFile(PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH  + bgId + ".jpg");
		}
		return bmpBack;
	}
	
	public Bitmap[] getBGUpLayer(int bgId)
	{
		// Only bgId 0 loads layers; for any other id this returns null unless layers are already
		// cached.
		if ((bmpBGUpLayer==null) && (bgId==0))
		{
			int count = 4;
			bmpBGUpLayer = new Bitmap[count];
			for(int i=0;i<count;i++)
			{
				bmpBGUpLayer[i] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/bgul_0" + i + ".png");
			}
		}
		return bmpBGUpLayer;
	}
	
	public void recycleAll()
	{
		if (Log.enable) Log.w("loadMultiFightData", "recycleAll");
		
		// Clearing the id, flags, summary and map makes the next load fetch everything again; each
		// bitmap is recycled unless already recycled, then its reference dropped.
		currentReportId = "";
		isLoading = false;
		isAllLoaded = false;
		
		if((bmpWaitArmy[0]!=null)&&(!bmpWaitArmy[0].isRecycled()))
		{
			bmpWaitArmy[0].recycle();
		}
		bmpWaitArmy[0] = null;
		
		if((bmpWaitArmy[1]!=null)&&(!bmpWaitArmy[1].isRecycled()))
		{
			bmpWaitArmy[1].recycle();
		}
		bmpWaitArmy[1] = null;
		
		for(int i=0;i<2;i++)
		{
			for(int j=0;j<2;j++)
			{
				if((bitmapMiniSodier[i][j]!=null)&&(!bitmapMiniSodier[i][j].isRecycled()))
				{
					bitmapMiniSodier[i][j].recycle();
				}
				bitmapMiniSodier[i][j] = null;
			}
		}
		
		if((bmpBack!=null)&&(!bmpBack.isRecycled()))
		{
			bmpBack.recycle();
		}
		bmpBack = null;
		
		if (bmpBGUpLayer!=null)
		{
			for(int i=0;i<bmpBGUpLayer.length;i++)
			{
				if((bmpBGUpLayer[i]!=null)&&(!bmpBGUpLayer[i].isRecycled()))
				{
					bmpBGUpLayer[i].recycle();
				}
			}
		}
		bmpBGUpLayer = null;
		
		multiFightData = null;
		duelDataMap.clear();
	}
	
	/**
	 * Reads the whole stream into _os and decodes it with the platform default charset. The
	 * finally block closes the stream and resets _os even on failure, so the next download starts
	 * empty; IOException is printed and rethrown.
	 */
	private synchronized String loadFileToStringFromFileServer(String filepath) throws IOException {
		InputStream input = null;
		
		try {
			URL url = new URL(filepath);
			input = url.openStream();
			
			while (true) {	
				int count = input.read(_fileBuffer);
				// read returns -1 at end of stream; a count of 0 is also treated as the end.
				if (count <= 0) {
					break;
				}
				_os.write(_fileBuffer, 0, count);
			}
			
			String result = _os.toString();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				_os.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
