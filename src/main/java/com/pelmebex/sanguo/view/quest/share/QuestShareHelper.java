/*
 * Talks to a share service on the payment server for a seven-slot share quest: it fetches which
 * slots are done and claimed, posts a share message, and claims each slot's gold reward. Each
 * public request method builds its URL from a template, the connected server id and the player id,
 * then runs the HTTP call on a new thread. The outcome goes into public fields, and the caller's
 * Runnable is then posted to the owner view so it runs on the UI thread, where it can read those
 * fields. When a share reply is an authorization page, that page is shown through a main-thread
 * message, and closing it triggers a getData refresh whose completed-slot count decides the share
 * result.
 */
package com.pelmebex.sanguo.view.quest.share;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.boradcast.BoradCastView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestShareHelper {

    /**
     * Default share texts, one per slot; getShareContent falls back to the entry at the same
     * index.
     */
    static String[] defContent = new String[]{
            Strings.quest.$我在玩最热门的手机游戏风_C58$,
            Strings.quest.$三国猛将云集手机游戏风云_C58$,
            Strings.quest.$走到哪都能使用手机玩的游_C56$,
            Strings.quest.$我正在手机游戏风云天下中_C57$,
            Strings.quest.$手机游戏风云天下可以聚集_C55$,
            Strings.quest.$手机游戏风云天下玩得越来_C56$,
            Strings.quest.$今天立志一定要在手机游戏_C58$,
    };
    /**
     * Computed once at class initialization, so Config's ShareContent must already be set by then;
     * later changes to it are not picked up.
     */
    public static final String[] take_gold_default_msg_list = getShareContent();
	public static final String take_gold_today_complate_msg = Strings.quest.$您今天已与朋友分享过了感_C24$;
    public static final String take_gold_all_complate_msg = Strings.quest.$您的分享次数已用完感谢您_C22$;
	
	/**
	 * Brace placeholders are filled with String.replace before each request.
	 */
	public final static String get_data_url = ServerInfo.setting.payUrl+"share/result/{serverId}/{userId}";
	/**
	 * The {type} segment comes from the caller and the qd query value from Config's QD_Code.
	 */
	public final static String send_share_url = ServerInfo.setting.payUrl+"share/{type}/{serverId}/{userId}?qd={qd}";
	public final static String take_gold_url = ServerInfo.setting.payUrl+"share/gold/{serverId}/{userId}/{taskId}";

    /**
     * One share slot: isComplated marks a share as done and isReceive marks its gold as claimed.
     */
    public static class Task
    {
        public int		id = 0;
        public boolean	isComplated = false;
        public boolean	isReceive = false;

        public Task(){}

        public Task(int id){
        	this.id = id;
        }
    }

    /**
     * Set to false only when the data reply is exactly -1.
     */
    public boolean enable = true;
    /**
     * Written on a worker thread and read by the listener after it is posted to the view: 1 means
     * success, 0 failure.
     */
    public byte	get_data_result = 0;
    public byte send_share_result = 0;
    /**
     * Gold granted by the last takeGold call, or 0 on failure.
     */
    public int 	take_gold_result = 0;
    public Task[]	tasks = new Task[]{new Task(0),new Task(1),new Task(2),new Task(3),
            new Task(4),new Task(5),new Task(6)};
    /**
     * Parallel to tasks: golds[i] is the reward for slot i, so slot 2 pays 50.
     */
    public int[]	golds = new int[]{40,45,50,55,65,70,75};
    /**
     * Starts at a far-past time from the deprecated Date constructor, which adds 1900 to the year;
     * later holds a server time in milliseconds.
     */
    public long	last_share_time = (new Date(0,0,1)).getTime();

    /**
     * The view whose post method moves each listener onto the UI thread.
     */
    private View	_owner = null;

    public QuestShareHelper(View owner)
    {
        _owner = owner;
    }

	/**
	 * The setting is split on ^ and used only when it yields exactly seven parts; an empty part
	 * takes the default at that index, so a^^c^d^e^f^g keeps its own texts except slot 1. Because
	 * split drops trailing empty strings, a^b^c^d^e^f^ gives six parts, and the whole default list
	 * is used.
	 */
	public static String[] getShareContent() {
		String[] content = defContent;
		String ShareContent = Config.instance().ShareContent;
		if (ShareContent != null && !"".equals(ShareContent)) {
			if (ShareContent.split("\\^").length == 7) {
				content = ShareContent.split("\\^");
				for (int i = 0; i < 7; i++) {
					if (content[i].equals("") || content[i] == null) {
						content[i] = defContent[i];
					}
				}
			}
		}
		return content;
	}
	
    public void getData(final Runnable get_data_listener)
    {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    String url = get_data_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
                    url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
                    // The timestamp suffix makes every request URL differ.
                    url = url + "?t=" + System.currentTimeMillis();
                    Log.i("QuestShareHelper", "getData url:" + url);

                    String result = HttpUtils.httpGet(url);
                    Log.i("QuestShareHelper", "getData result:" + result);
                    
                    // This only sets the enable flag; parsing continues below either way.
                    if (result.trim().equals("-1"))
                    {
                    	enable = false;
                    }
                    else
                    {
                    	enable = true;
                    }

                    JSONArray jsObj = null;
                    try {
                    	jsObj = new JSONArray(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    // The reply is read as a two-element array: the per-slot status list, then the
                    // last share time in seconds.
                    JSONArray datas = (JSONArray)(jsObj.opt(0));

                    // The value is cast to long before multiplying, so 1500000000 seconds becomes
                    // 1500000000000 ms instead of overflowing int.
                    long time = (long)((Integer)jsObj.opt(1)).intValue() * 1000;
                    last_share_time = time;

                    if (datas != null)
                    {
                        // Index i maps straight to tasks[i], so the list may hold at most seven
                        // entries; 0 means shared but unclaimed, and anything else means shared
                        // and claimed. Slots past the list length keep their previous flags.
                        for (int i = 0; i < datas.length(); ++i)
                        {
                            if (datas.optInt(i) == 0) {
                            	tasks[i].isComplated = true;
                            	tasks[i].isReceive = false;
                            } else {
                            	tasks[i].isComplated = true;
                            	tasks[i].isReceive = true;
                            }
                        }
                    }

                    get_data_result = 1;
                }
                catch(Exception ex)
                {
                	// Any failure, including a malformed reply, lands here; the listener is still
                	// posted below.
                	get_data_result = 0;
                    ex.printStackTrace();
                }

				// Posted after both success and failure, so the caller can read get_data_result on
				// the UI thread.
				_owner.post(new Runnable() {
					@Override
					public void run() {
						get_data_listener.run();
					}
				});
			}
        });
        t.start();
    }

    public void sendShare(final String msg, final String type, final Runnable open_auth_web_listener, final Runnable send_share_listener)
    {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
            	try
                {
                    String url = send_share_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
                    url = url.replace("{type}",type);
                    url = url.replace("{qd}", Config.instance().QD_Code);
                    url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
                    // Uses & because the template already carries ?qd=.
                    url = url + "&t=" + System.currentTimeMillis();
                    Log.i("QuestShareHelper", "sendShare url:" + url);

                    GetHttp http = new GetHttp(url);
                    // When QD_Key contains ledou360, an extra sentence is appended to the message.
                    if(Config.instance().QD_Key.contains("ledou360")){
                    	http.addParams("msg", msg+" 通过360手机助手下载更可获得专属360特权礼包");
                    }else{
                    	http.addParams("msg", msg);
                    }
                    http.PostWeb();
                    
                    String result = http.getResult().trim();
                    Log.i("QuestShareHelper", "sendShare result:" + result);

                    // a long reply is an authorization page URL rather than a task id
                    if (result.length() > 7)
                    {
                    	// send_share_listener is handed to openAuthWeb, which runs it once the
                    	// page closes; open_auth_web_listener runs now, and the return skips the
                    	// posting at the end.
                    	openAuthWeb(result,send_share_listener);
                    	_owner.post(new Runnable() {
    						@Override
    						public void run() {
    							open_auth_web_listener.run();
    						}
    					});
                    	return;
                    }
                    
                    // A short reply is a slot index or a negative failure code; a non-numeric
                    // reply throws and counts as failure.
                    int taskId = Integer.parseInt(result);

                    if (taskId < 0)
                    {
                        send_share_result = 0;
                    }
                    else
                    {
                    	// taskId indexes tasks directly, so the reply must lie in 0 to 6.
                    	tasks[taskId].isComplated = true;
                        send_share_result = 1;
                        // Server time is in seconds; multiplying by 1000 matches the milliseconds
                        // stored by getData.
                        last_share_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
                        last_share_time = last_share_time * 1000;
                    }
                }
                catch(Exception ex)
                {
                	ex.printStackTrace();
                    send_share_result = 0;
                }

				_owner.post(new Runnable() {
					@Override
					public void run() {
						send_share_listener.run();
					}
				});
			}
        });
        t.start();
    }
    
    /**
     * Counts slots marked done; openAuthWeb compares this count before and after a refresh.
     */
    private int getComplatedTasksNum() {
    	int num = 0;
    	
    	for(Task task : tasks) {
    		if(task.isComplated) {
    			num++;
    		}
    	}
    	
    	return num;
    }
    
    /**
     * Sends message -2606 with the page URL to the main thread, and stores the close listener in
     * msg.obj.
     */
    private void openAuthWeb(String url,final Runnable send_share_listener) {
    	Message msg = MessageFactory.creatMessage(-2606);
    	Bundle data = msg.getData();
    	data.putString("url", url);
    	msg.obj = new BoradCastView.OnCloseListener() {
            @Override
            public void onClose() {
            	// The snapshot is taken before getData overwrites tasks: 2 done before and 3 after
            	// the refresh counts as a successful share, while 2 and 2 counts as a failure.
            	final int orgNum = getComplatedTasksNum();
            	
            	Log.i("QuestShareHelper", "openAuthWeb orgNum:"+orgNum);
            	
            	getData(new Runnable() {
					@Override
					public void run() {
						if(get_data_result == 0) {
							send_share_result = 0;
						} else {
							if(getComplatedTasksNum()>orgNum) {
								send_share_result = 1;
							} else {
								send_share_result = 0;
							}
						}
						
						Log.i("QuestShareHelper", "openAuthWeb send_share_result:"+send_share_result);
						
						// getData already runs this callback on the UI thread; posting again
						// defers send_share_listener to a later turn of that thread.
						_owner.post(new Runnable(){
							@Override
							public void run() {
								send_share_listener.run();
								Log.i("QuestShareHelper", "openAuthWeb send_share_listener:run");
							}
						});
					}
            	});
            }
        };
        GameMain.getInstance().sendMsgToMainThread(msg);
    }
    
    public void takeGold(final int taskId, final Runnable take_gold_listener)
    {
    	Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
            	try
                {
                    String url = take_gold_url.replace("{serverId}", String.valueOf(ServerInfo.connectedServerInfo.getId()));
                    url = url.replace("{userId}", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()));
                    url = url.replace("{taskId}", String.valueOf(taskId));
                    url = url + "?t=" + System.currentTimeMillis();
                    Log.i("QuestShareHelper", "takeGold url:" + url);

                    // The reply is the claimed slot index, or a negative number on refusal.
                    String result = HttpUtils.httpGet(url).trim();
                    Log.i("QuestShareHelper", "takeGold result:" + result);
                    
                    int id = Integer.parseInt(result);

                    if (id < 0)
                    {
                        take_gold_result = 0;
                    }
                    else
                    {
                    	// id indexes both tasks and golds, so a reply of 2 marks slot 2 as claimed
                    	// and yields 50 gold.
                    	tasks[id].isReceive = true;
                        take_gold_result = golds[id];
                    }
                }
                catch(Exception ex)
                {
                	ex.printStackTrace();
                    take_gold_result = 0;
                }

				// Posted whether or not the claim succeeded; a take_gold_result of 0 tells the
				// listener nothing was granted.
				_owner.post(new Runnable() {
					@Override
					public void run() {
						take_gold_listener.run();
					}
				});
			}
        });
        t.start();
    }
}
