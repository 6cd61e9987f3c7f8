/*
 * Shows a pop-up card about another player, filled from a SimplePlayerInfo, and wires up its
 * action links. onFinishInflate binds the widgets by id, so updateTips must run after inflation;
 * it fills every text field and attaches the click listeners. updateTips takes the viewer's own
 * map progress from the shared game model and the level limit of the other player's city. canEnter
 * then compares them through checkCityLevel to decide whether the location link is underlined and
 * clickable. Clicks pass work to GameMain as main-thread messages and then close stage windows,
 * and a touch-down outside tipsRela closes the pop-up.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.mineFight.MineFightConstant;

/**
 * Pop-up card built from one SimplePlayerInfo per updateTips call. Its links read shared
 * singletons (GameModel, GameMain, MineFightConstant) when they are clicked, not only when the
 * card is filled.
 */
public class PlayerTipsView extends GameViewBase<IPlayerTipsView> implements IPlayerTipsView {

    private ImageView playerPhoto = null;
    private TextView playerName = null;
    private TextView playerLevel = null;
    private TextView playerCountry = null;
    private TextView playerOfficialPosition = null;
    private TextView playerOfficialLevel = null;
    private TextView playerCrops = null;
    private TextView playerFightingPower = null;
    private TextView playerRank = null;
    private TextView playerLoginTime = null;
    private TextView playerLocal = null;
    private TextView playerWhisper = null;
    private TextView playerToEmail = null;
    private TextView playerCopyName = null;

    /**
     * Set to the shared head-image manager in updateTips; the player's head id is looked up
     * through it.
     */
    private GeneralHeadImageMgr headImage = null;
    /**
     * Replaced on every updateTips call with the row picked by the player's official level; it
     * feeds the title text.
     */
    private OfficeRaw.OfficeLevelData officeRaw = null;
    /**
     * tipsLayout is moved only by setShowXY. tipsRela's edges mark the area a touch-down may land
     * in without closing the pop-up.
     */
    LinearLayout tipsLayout = null;
    RelativeLayout tipsRela = null;


    // 玩家已通过地图id
    private int myGameStep;
    // 玩家当前所在地点最高可访问等级
    private int playerCityMaxLevel;

    public PlayerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playerPhoto = (ImageView) findViewById(R.id.tips_playerPhoto);
        playerName = (TextView) findViewById(R.id.tips_playerName);
        playerLevel = (TextView) findViewById(R.id.tips_playerLevel);
        playerCountry = (TextView) findViewById(R.id.tips_playerCountry);
        playerOfficialPosition = (TextView) findViewById(R.id.tips_playerOfficialPosition);
        playerCrops = (TextView) findViewById(R.id.tips_playerCrops);
        playerFightingPower = (TextView) findViewById(R.id.tips_playerFightingPower);
        playerRank = (TextView) findViewById(R.id.tips_playerRanking);
        playerLoginTime = (TextView) findViewById(R.id.tips_lastTimeLogin);
        playerLocal = (TextView) findViewById(R.id.tips_Local);
        playerWhisper = (TextView) findViewById(R.id.tips_whisper);

        playerToEmail = (TextView) findViewById(R.id.tips_toEmail);
        playerCopyName = (TextView) findViewById(R.id.tips_copyName);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_linear);
        tipsRela = (RelativeLayout) findViewById(R.id.tips_relative);

    }

    PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
    /**
     * Reused across calls: updateTips overwrites "nickName" each time, and the whisper link sends
     * this same bundle, so it carries the most recently shown player.
     */
    Bundle data = new Bundle();

    /**
     * 主要作用　查找地点的等级和我们当前的等级是否可进入
     * myWarStep  我们的战场进度
     * playerCityMaxLevel  当前城市等级
     ***/
    public boolean canEnter(int myWarStep, int playerCityMaxLevel) {
        // The check passes when the viewer's reachable level is at least the city's limit.
        // Example: step 2500 gives 30, so a city limit of 30 passes and a limit of 40 fails.
        boolean canEnter = false;

        if (checkCityLevel(myWarStep) >= playerCityMaxLevel) {
            canEnter = true;
        }
        if (Log.enable) {
            Log.i("enterLocal", "myWarStep=" + myWarStep + "  playerCityMaxLevel=" + playerCityMaxLevel);
            Log.i("enterLocal", "我能看的城市上限" + checkCityLevel(myWarStep) + "  对方的城市上限" + playerCityMaxLevel);
        }

        return canEnter;
    }

    /**
     * 通过我的战场进度获取可进入地图的最大级别
     *
     * @param currentGameStep 已经完成的地图Id
     * @return 可进入地图的最大级别
     */
    public int checkCityLevel(int currentGameStep) {
        // Bands include their lower bound and exclude their upper one, so 5999 gives 40 and 6000
        // gives 60. Negative steps fall into the first band, and since the bands cover every int,
        // the initial 0 is never returned.
        int cityMaxLevel = 0;
        if (currentGameStep < 1000) {
            cityMaxLevel = 9;
        } else if (currentGameStep >= 1000 && currentGameStep < 2000) {
            cityMaxLevel = 20;
        } else if (currentGameStep >= 2000 && currentGameStep < 3000) {
            cityMaxLevel = 30;
        } else if (currentGameStep >= 3000 && currentGameStep < 6000) {
            cityMaxLevel = 40;
        } else if (currentGameStep >= 6000 && currentGameStep < 9000) {
            cityMaxLevel = 60;
        } else if (currentGameStep >= 9000 && currentGameStep < 11000) {
            cityMaxLevel = 80;
        } else if (currentGameStep >= 11000 && currentGameStep < 14000) {
            cityMaxLevel = 100;
        } else if (currentGameStep >= 14000) {
            cityMaxLevel = 120;
        }

        return cityMaxLevel;
    }

    /**
     * Must run after onFinishInflate, since it writes to every bound widget. Listeners are
     * attached on every call and capture this call's tips_simplePlayerInfo.
     */
    @Override
    public void updateTips(final SimplePlayerInfo tips_simplePlayerInfo) {

        // 玩家已通过地图id
        myGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();

        // 玩家当前所在地点最高可访问等级
        playerCityMaxLevel = CityRwaDataMgr.getInstance().getData(tips_simplePlayerInfo.getCurrentCityRawId()).getLevelLimit();

        // A second lookup of the same city record supplies the place name used in the location
        // text.
        headImage = GeneralHeadImageMgr.getInstance();
        String localName = CityRwaDataMgr.getInstance().getData(tips_simplePlayerInfo.getCurrentCityRawId()).getName();
        // Refreshes the nickname that the whisper link sends.
        data.putString("nickName", tips_simplePlayerInfo.getNickName());
        // The official level is used directly as the index into the office table.
        officeRaw = OfficeRaw.getOfficeLevelDatas()[tips_simplePlayerInfo.getOfficialLevel()];
        //添加玩家信息
        playerPhoto.setImageBitmap(headImage.getData(tips_simplePlayerInfo.getHeadId()));

        // Kept final so the copy-name listener can still reach the nickname after this method
        // returns.
        final String copyText = tips_simplePlayerInfo.getNickName();

        playerName.setText(Html.fromHtml(String.format("<b>%s</b>", tips_simplePlayerInfo.getNickName())));
        playerLevel.setText(Html.fromHtml("<font color=\"#fdc581\">等级：</font>" + tips_simplePlayerInfo.getLevel()));
        // Kingdom id -1 shows none, 0 Wei and 1 Shu; any other value falls through to Wu.
        if (tips_simplePlayerInfo.getKindomId() == -1)
            playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：</font><font color=\"#d6a274\">无</font>"));
        else if (tips_simplePlayerInfo.getKindomId() == 0)
            playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：</font><font color=\"#4e5dd7\">魏</font>"));
        else if (tips_simplePlayerInfo.getKindomId() == 1)
            playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：</font><font color=\"#61a83c\">蜀</font>"));
        else
            playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：</font><font color=\"#d55439\">吴</font>"));
        String soc = tips_simplePlayerInfo.getLegionName();

        // A missing legion name, an empty one, or the literal text "null" are all shown as none.
        if (soc == null || soc.equals("") || soc.equals("null")) {
            soc = "无";
        }
        // The positional arguments put the office name first and its level in brackets after it.
        playerOfficialPosition.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">官职：</font>%1$s(%2$s级)", officeRaw.getName(), officeRaw
                .getLevel())));

        playerCrops.setText(Html.fromHtml("<font color=\"#fdc581\">军团：</font>" + soc));

        playerFightingPower.setText(
                Html.fromHtml("<font color=\"#fdc581\">征战：</font>" + GameStepDefine.getCompletedMapName(tips_simplePlayerInfo.getGameStep())));
        // A rank of -1 shows none instead of a number.
        playerRank.setText(tips_simplePlayerInfo.getRank() == -1 ? Html.fromHtml("<font color=\"#fdc581\">排名：</font>无") :
                Html.fromHtml("<font color=\"#fdc581\">排名：</font>" + tips_simplePlayerInfo.getRank()));
        // A negative login time means the player is online now; otherwise setLoginTime turns it
        // into elapsed time.
        playerLoginTime.setText(tips_simplePlayerInfo.getLoginTime() < 0 ?
                Html.fromHtml("<font color=\"#fdc581\">状态：</font>当前在线")
                : Html.fromHtml("<font color=\"#fdc581\">状态：</font>最近登录 " + setLoginTime(tips_simplePlayerInfo.getLoginTime())));
        if (Log.enable) {
            Log.i("login---Time", "" + tips_simplePlayerInfo.getLoginTime());
        }

        // The area number is the locate page plus one, so page 0 shows as area 1. Outside the mine
        // fight, the text is underlined only under the same test that attaches the location
        // listener: not teaming and canEnter.
        if(MineFightConstant.atTheMineFight){
            playerLocal.setText(!(GameMain.getInstance()._isTeaming) && canEnter(myGameStep, playerCityMaxLevel) ?
                    Html.fromHtml("<font color=\"#fdc581\">地区：</font>"+ localName+String.format("%s号区域",tips_simplePlayerInfo.getLocatePage()+1))
                    : Html.fromHtml("<font color=\"#fdc581\">地区：</font>" + localName+String.format("%s号区域",tips_simplePlayerInfo.getLocatePage()+1)));
        } else {
            playerLocal.setText(!(GameMain.getInstance()._isTeaming) && canEnter(myGameStep, playerCityMaxLevel) ?
                    Html.fromHtml("<font color=\"#fdc581\">地区：</font><u>"+ localName+String.format("%s号区域",tips_simplePlayerInfo.getLocatePage()+1)+"<u>")
                    : Html.fromHtml("<font color=\"#fdc581\">地区：</font>" + localName+String.format("%s号区域",tips_simplePlayerInfo.getLocatePage()+1)));
        }
        // In the mine fight the email text is not underlined, and its listener ignores clicks
        // there.
        if(MineFightConstant.atTheMineFight){
            playerToEmail.setText("邮件");
        } else {
            playerToEmail.setText(Html.fromHtml("<u>邮件</u>"));
        }
        
        
        playerWhisper.setText(Html.fromHtml("<u>私聊</u>"));
        playerCopyName.setText(Html.fromHtml("<u>拷名</u>"));

        playerCopyName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Uses the older android.text clipboard service, which takes plain text through
				// setText.
				ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); 
				cm.setText(copyText); //将名称添加到剪粘板
				ToastMgr.getInstance().showToast("该玩家姓名已复制，请使用手机粘贴功能"); //提示
			}
          });
        
        playerToEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The mine-fight flag is read at click time, so it can differ from when the text
            	// was drawn.
            	if(!MineFightConstant.atTheMineFight){
            		// Players below level 10 only get a toast; no message is sent.
            		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 10) {
            			ToastMgr.getInstance().showToast("需要10级以上才可以发送邮件");
            		} else {
            			Bundle bundle = new Bundle();
            			bundle.putString("name", tips_simplePlayerInfo.getNickName());

            			// Sends code -1101 with the target name under "name", then clears the
            			// popup, main and child windows.
            			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1101, bundle));
            			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            			GameMain.getInstance().getGameStage().setMainWindow(null, false);

            			GameMain.getInstance().getGameStage().setChildWindow(null, false);
            		}
            	}
            }
        });

        playerWhisper.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking your own card does nothing, since names are compared with the viewer's
                // own nickname. Otherwise the shared data bundle goes out as code -202 and the
                // popup and main windows close.
                if (!tips_simplePlayerInfo.getNickName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-202, data));
                    GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    GameMain.getInstance().getGameStage().setMainWindow(null, false);
                }

            }
        });

        // The listener is attached only when the viewer can reach the city and is not in a team.
        if (canEnter(myGameStep, playerCityMaxLevel) && !(GameMain.getInstance()._isTeaming)) {
            playerLocal.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (Log.enable) {
                        Log.i("Local=", "" + tips_simplePlayerInfo.getCurrentCityRawId());
                    }
                    
                    // The mine-fight flag is checked again at click time; during a mine fight the
                    // click only logs.
                    if(!MineFightConstant.atTheMineFight){
                    	Message msg = MessageFactory.creatMessage(-902);

                    	Bundle bundle = new Bundle();
                    	// Sends the target's city, page and grid under these exact keys; page and
                    	// grid are cast down to int.
                    	bundle.putInt("cityId", tips_simplePlayerInfo.getCurrentCityRawId());
                    	bundle.putInt("pageId", (int) tips_simplePlayerInfo.getLocatePage());
                    	bundle.putInt("localtionId", (int) tips_simplePlayerInfo.getLocateGrid());

                    	msg.setData(bundle);
                    	GameMain.getInstance().sendMsgToMainThread(msg);

                    	if (Log.enable) {
                    		Log.i("PAGEid", "" + tips_simplePlayerInfo.getLocatePage());
                    	}

                    	// The windows close before the follow-up code -101 is sent.
                    	GameMain.getInstance().getGameStage().setPopupWindow(null, false);
                    	GameMain.getInstance().getGameStage().setMainWindow(null, false);
                    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-101));
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is tested. Any point left, right, above or below tipsRela's edges
        // closes the pop-up, and the event still goes on to the superclass either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() < tipsRela.getLeft() || event.getX() > tipsRela.getRight() || event.getY() < tipsRela.getTop() || event.getY() > tipsRela.getBottom()) {

                GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            }
        }
        return super.onTouchEvent(event);
    }

    private void setShowXY(int x, int y) {
        // Places tipsLayout 10 pixels right of and below (x, y) and keeps its current width and
        // height.
        tipsLayout.layout(x + 10, y + 10, x + 10 + tipsLayout.getWidth(), y + 10 + tipsLayout.getHeight());
    }

    private String setLoginTime(long Time) {
        String endString = "";
        // Elapsed time is server time minus the login time. The hour conversion below divides by
        // 3600, which treats both values as seconds.
        long loginTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() - Time;
        if (Log.enable) {
            Log.i("ServerTime", "" + GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
        }
        if (Log.enable) {
            Log.i("Time", "" + Time);
        }
        if (Log.enable) {
            Log.i("loginTimeone", "" + loginTime);
        }
        // Integer division truncates toward zero: 7199 seconds becomes 1 hour, and an elapsed time
        // from -3599 to 3599 becomes 0.
        loginTime = loginTime / 3600; //换算为小时
        if (Log.enable) {
            Log.i("loginTimetwo", "" + loginTime);
        }

        // 0 hours shows within one hour, and 1 to 23 show that many hours ago. 24 up to 2159 show
        // whole days, so 100 hours shows 4 days ago. Anything larger, or at most -1 hour, shows 90
        // days ago.
        if (loginTime < 1 && loginTime >= 0) {
            endString = "1小时内";
        } else if (loginTime >= 1 && loginTime < 24) {
            endString = loginTime + "小时前";
        } else if (loginTime >= 24 && loginTime < 24 * 90) {
            endString = loginTime / 24 + "天前";
        } else {
            endString = "90天前";
        }
        return endString;
    }

}
