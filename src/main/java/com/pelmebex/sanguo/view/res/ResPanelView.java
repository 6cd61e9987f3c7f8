/*
 * Shows the details of one farmland (scene 2) or silver-mine (scene 3) grid cell and the action
 * buttons for it. setupViews builds the labels, six programmatic buttons and a gray filter.
 * setDetails then reads a Bundle, picks buttons by scene and by whether the current player is the
 * occupier, fills the text rows, inflates a ResInfoView and may show a one-time guide dialog.
 * While attached, the view gets time ticks, and onTimeTick counts down to occupyTime and, once it
 * passes, asks the server for a refresh and closes the main window.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;

public class ResPanelView extends GameViewBase<IResPanelView> implements IResPanelView, TimeTickTask.TimeTickListener
{
	private static final String TAG = ResPanelView.class.getSimpleName();

	private TextView tvFirstLabel = null;
	private TextView tvFirstValue = null;
	private TextView tvSecondLabel = null;
	private TextView tvSecondValue = null;
	private TextView tvThirdLabel = null;
	private TextView tvThirdValue = null;

	private RelativeLayout layResInfo = null;
	private LinearLayout layButtons = null;
	private Button btnTip = null;

	private ImageButton _btnOccupyFarm = null;
	private ImageButton _btnOccupyMine = null;
	private ImageButton _btnGiveUpFarm = null;
	private ImageButton _btnGiveUpMine = null;
	private ImageButton _btnRushFarm = null;
	private ImageButton _btnRushMine = null;

	/**
	 * Filled by setDetails from the model; _currentPlayerId is compared with _playerId to tell
	 * whether the viewer occupies this cell.
	 */
	private PlayerInfoData _player = null;
	private int _currentPlayerId;

	private ResView _resView = null;
	private ResInfoView _resInfoView = null;

	private int currentSceneId;
	private int _gridId;// 网格编号
	private int _cityId;// 城池id
	private int _pageId;

	private String _nickName;

	private boolean isNPC;
	private boolean isRushHarvest = false;
	/**
	 * In server seconds, since onTimeTick compares it directly with servertime. Until setDetails
	 * runs, -1 keeps the expiry branch in onTimeTick from firing.
	 */
	private long occupyTime = -1;
	/**
	 * setDetails appends the underlined nickname and level to this, or replaces it with fixed text
	 * when there is no nickname.
	 */
	private String occupyText = "";
	/**
	 * Base output plus any increase rate: output 100 with farm rate 5 gives "100 + 5". Only the
	 * log reads it.
	 */
	private String outputText = "";
	private String tipsText;

	private int _playerId;// 占领玩家ID
	private String _flagName;// 旗帜名称
	private short _level;

	/**
	 * setupViews sets saturation 0 on this matrix, so the filter grays out a rush button after a
	 * rush harvest.
	 */
	private ColorMatrix colorMatrix = new ColorMatrix();
	private ColorMatrixColorFilter colorMatrixFilter = null;

	public ResPanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		// The controller is created only after setupViews, so the buttons and text views already
		// exist when it is built.
		setController(new ResPanelViewController(this));
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Removing the tick listener here stops onTimeTick from touching the view or sending
		// refresh requests after it leaves the window.
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		removeAllViews();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * setupViews must already have run. Bundle keys that are absent read as 0, false or null. The
	 * same Bundle becomes the tag of the buttons shown, and it is later changed by the "isResize"
	 * put below.
	 */
	public void setDetails(Bundle data)
	{
		_player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		_currentPlayerId = _player.getPlayerId();

		_gridId = data.getInt("gridId");

		_cityId = data.getInt("cityId");

		_pageId = data.getInt("pageId");

		_nickName = data.getString("nickName");

		occupyTime = data.getLong("occupyTime");

		isRushHarvest = data.getBoolean("isRushHarvest");

		currentSceneId = data.getInt("currentSceneId");

		isNPC = data.getBoolean("isNPC");

		_level = data.getShort("level");

		_flagName = data.getString("flagName");

		_playerId = data.getInt("playerId");// 玩家ID

		int output = 0;

		if (Log.enable)
			Log.d(TAG, "玩家名称[" + _nickName + "],玩家等级[" + _level + "],旗帜名称[" + _flagName + "],是否抢收[" + isRushHarvest + "],网格编号[" + _gridId
				+ "]是否NPC[" + isNPC + "]");

		// The occupier sees rush and give-up buttons; anyone else sees only the occupy button and
		// the occupy tip.
		if (currentSceneId == 2)
		{
			if (_playerId == _currentPlayerId)
			{
				_btnRushFarm.setTag(data);
				_btnGiveUpFarm.setTag(data);
				if (isRushHarvest)
				{
					// mutate() gives this button its own drawable state, so the gray filter does
					// not spread to other drawables loaded from the same resource.
					_btnRushFarm.getBackground().mutate().setColorFilter(colorMatrixFilter);
					_btnRushFarm.setEnabled(false);
					tipsText = getResources().getString(R.string.res_status_rush);
				}
				addButton(_btnRushFarm);
				addButton(_btnGiveUpFarm);
			}
			else
			{
				_btnOccupyFarm.setTag(data);
				addButton(_btnOccupyFarm);
				tipsText = getResources().getString(R.string.res_Info_OccupyFarm);
			}
			// Farmland output depends on city and grid; the mine branch below also needs a page.
			output = ResDefine.getFarmlandGridOutPut(_cityId, _gridId);
		}
		if (currentSceneId == 3)
		{
			if (_playerId == _currentPlayerId)
			{
				_btnRushMine.setTag(data);
				_btnGiveUpMine.setTag(data);
				if (isRushHarvest)
				{
					_btnRushMine.getBackground().mutate().setColorFilter(colorMatrixFilter);
					_btnRushMine.setEnabled(false);
					tipsText = getResources().getString(R.string.res_status_rush);
				}
				addButton(_btnRushMine);
				addButton(_btnGiveUpMine);
			}
			else
			{
				_btnOccupyMine.setTag(data);
				addButton(_btnOccupyMine);
				tipsText = getResources().getString(R.string.res_Info_OccupyMine);
			}
			// For mines, the page id from the model replaces the one read from the Bundle.
			// getPageId then returns this value.
			_pageId = GameModel.getInstance().getModelDataRoot().getResModelData().getCurrentSilverMinePageId();

			output = ResDefine.getSliverMineGridOutPut(_cityId, _pageId, _gridId);

		}

		// Common.getGameSeason turns the server time into a season code; only season 2 in farmland
		// changes the output.
		int servertime =
			Common.getGameSeason(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());

		if (servertime == 2 && currentSceneId == 2)
		{
			// A 20% boost, truncated: 100 becomes 120, and 101 becomes 121 because 121.2 is cut to
			// an int.
			output = (int) (output * 1.2);
		}

		// Both rates are truncated to int, so a rate of 0.9 counts as 0 and is not appended.
		int farmRate = (int) GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandIncreaseRate();
		int silverMineRate = (int) GameModel.getInstance().getModelDataRoot().getResModelData().getSilverMineIncreaseRate();

		outputText = output + "";

		if (currentSceneId == 2 && farmRate != 0)
			outputText = output + " + " + farmRate;
		if (currentSceneId == 3 && silverMineRate != 0)
			outputText = output + " + " + silverMineRate;

		// With a nickname the row reads like "<u>Name</u> Lv 12". Without one, the NPC id comes
		// from the viewer's own city and its army data loads from "common/res/resNpc_<id>.json".
		if (_nickName != null && !"".equals(_nickName))
		{
			occupyText =
				occupyText
					+ String
						.format("<u>%1$s</u> Lv %2$s", _nickName, data.getShort("level"));
		}
		else
		{
			int playerCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
			int npcId = 0;

			if (currentSceneId == 2)
				npcId = ResDefine.getFarmResNpcId(playerCityId);
			else if (currentSceneId == 3)
				npcId = ResDefine.getSilverMineResNpcId(playerCityId);

			ArmyData _data =
				AssetsFileLoader.getInstance().loadFromJsonFile(ArmyData.class, "common/res/resNpc_" + npcId + ".json");

			occupyText = "地方势力或抢收玩家";
		}

		// 加载资源详细信息面板
		_resInfoView =
			(ResInfoView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_info, null);

		// ResInfoView reads the Bundle first; "isResize" is set false only before updateBg, and
		// this same Bundle object is also the buttons' tag.
		_resInfoView.setResInfoView(data);

		data.putBoolean("isResize", false);

		_resInfoView.updateBg(data);

		// Clearing first keeps repeated setDetails calls from stacking info panels.
		layResInfo.removeAllViews();

		layResInfo.addView(_resInfoView);

		tvFirstLabel.setText(getContext().getString(R.string.res_FarmRate));
		tvSecondLabel.setText(getContext().getString(R.string.res_OccupyTime));
		tvThirdLabel.setText(getContext().getString(R.string.res_Occupy));

		if (currentSceneId == 2)
		{
			// The value shown is output times 24, so an output of 120 shows 2880.
			tvFirstValue.setText(String.format("4小时可获%s粮食", output * 24));

			if (Log.enable)
				Log.i("outputText", "田矿outputText=" + outputText);
		}

		if (currentSceneId == 3)
		{
			tvFirstValue.setText(String.format("4小时可获%s银币", output * 24));

			if (Log.enable)
				Log.i("outputText", "银矿outputText=" + outputText);
		}
		// fromHtml renders the <u> tag built above as underlined text.
		tvThirdValue.setText(Html.fromHtml(occupyText));

		btnTip.setText(tipsText);

		// 点击占领玩家，进入协议
		if (_nickName != null && !"".equals(_nickName))
		{
			// Clicking the occupier's name sends message 407 with the nickname and waits for reply
			// 10403. isRushHarvest is read when the click happens, so a later change to the field
			// is honoured.
			tvThirdValue.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if (!isRushHarvest)// 未抢收则进入协议
					{
						if (_nickName != null && !"".equals(_nickName))
						{
							if (Log.enable)
								Log.i("isRushHarvest", isRushHarvest + "");
						}
						GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, _nickName),
							10403);
					}
				}
			});
		}
		// Runs last, after the panel is filled, because it reads _flagName, _playerId and _pageId
		// set above.
		showGirlGuide();
	}

	public void setResView(ResView resView)
	{
		_resView = resView;
	}

	public ResView getResView()
	{
		return _resView;
	}

	public int getCurrentSceneId()
	{
		return currentSceneId;
	}

	public int getGridId()
	{
		return _gridId;
	}

	public int getPageId()
	{
		return _pageId;
	}

	public void setOccupyFarmButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnOccupyFarm.setOnClickListener(onClickListener);
	}

	public void setOccupyMineButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnOccupyMine.setOnClickListener(onClickListener);
	}

	public void setGiveUpFarmButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnGiveUpFarm.setOnClickListener(onClickListener);
	}

	public void setGiveUpMineButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnGiveUpMine.setOnClickListener(onClickListener);
	}

	public void setRushFarmButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnRushFarm.setOnClickListener(onClickListener);
	}

	public void setRushMineButtonOnClickListener(OnClickListener onClickListener)
	{
		_btnRushMine.setOnClickListener(onClickListener);
	}

	/**
	 * The button must be added before its params are read: a new ImageButton has no layout params
	 * until LinearLayout.addView assigns them. In high-definition mode it becomes a 57 dip square.
	 */
	public void addButton(ImageButton btn)
	{
		layButtons.addView(btn);
		if (ClientConfig.isHighDefinitionMode())
		{
			LinearLayout.LayoutParams pb = (LinearLayout.LayoutParams) btn.getLayoutParams();
			pb.width = ClientConfig.dip2px(57);
			pb.height = ClientConfig.dip2px(57);
		}
	}

	/**
	 * servertime is in seconds; freetime is the remaining time in milliseconds. For 3725 seconds
	 * left, hour 1, minute 2 and second 5 give "01:02:05". Whole days are dropped from the text,
	 * so 90000 seconds shows "01:00:00".
	 */
	public void onTimeTick(long servertime)
	{
		long freetime = occupyTime * 1000 - servertime * 1000;
		long day = freetime / 1000 / 60 / 60 / 24;
		long hour = freetime / 1000 / 60 / 60 - 24 * day;
		long minute = freetime / 1000 / 60 - 24 * day * 60 - 60 * hour;
		long second = freetime / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * minute;

		String strTime = "";

		String strHour;
		String strMinus;
		String strSecond;

		if (hour < 10)
			strHour = "0" + hour;
		else
			strHour = String.valueOf(hour);

		if (minute < 10)
			strMinus = "0" + minute;
		else
			strMinus = String.valueOf(minute);

		if (second < 10)
			strSecond = "0" + second;
		else
			strSecond = String.valueOf(second);

		// For the occupier, 13,800,000 ms is 3 h 50 min. Time left at or below that picks the
		// OverRushTime tip, time above it picks the CanRush tip, and after a rush harvest the
		// rush-status tip shows. With occupyTime 0 or less the time row is blanked.
		if (_playerId == _currentPlayerId)
		{
			if (occupyTime <= 0)
			{
				strTime = "";
			}
			else if (freetime <= 13800000 && !isRushHarvest)
			{
				strTime = strHour + ":" + strMinus + ":" + strSecond;
				btnTip.setText(getResources().getString(R.string.res_Info_OverRushTime));
			}
			else if (freetime >= 13800000 && !isRushHarvest)
			{
				strTime = strHour + ":" + strMinus + ":" + strSecond;
				btnTip.setText(getResources().getString(R.string.res_Info_CanRush));
			}
			else if (isRushHarvest)
			{
				strTime = strHour + ":" + strMinus + ":" + strSecond;
				btnTip.setText(getResources().getString(R.string.res_status_rush));
			}
			tvSecondValue.setText(strTime);
		}
		else
		{
			// Other players' rows update only while time remains, so the last countdown value
			// stays once it reaches zero.
			if (freetime > 0 && !isRushHarvest)
			{
				strTime = strHour + ":" + strMinus + ":" + strSecond;
				tvSecondValue.setText(strTime);
			}
		}

		// Runs on every tick once the occupation has expired, so the refresh request and the
		// window close can repeat until the view is detached and its listener removed. NPC holders
		// and an unknown occupation time (0 or less) never trigger this.
		if (occupyTime > 0 && occupyTime <= servertime && !isNPC)
		{
			// 请求刷新地图格子里的玩家
			if (currentSceneId == 3)
			{
				// Mine refresh sends message 1204 for the current mine page; farmland sends 1200
				// with no argument. Both wait for reply 11200 before the main window is cleared.
				int currentMapId = GameModel.getInstance().getModelDataRoot().getResModelData().getCurrentSilverMinePageId();
				GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(1204, currentMapId),
					11200);
			}
			else if (currentSceneId == 2)
			{
				GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(1200),
					11200);
			}
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}
	}

	/**
	 * All six buttons are made in code rather than found in the layout; setDetails later adds only
	 * the ones that apply.
	 */
	private void setupViews()
	{
		tvFirstLabel = (TextView) findViewById(R.id.resPanel_tvFirstLabel);
		tvFirstValue = (TextView) findViewById(R.id.resPanel_tvFirstValue);
		tvSecondLabel = (TextView) findViewById(R.id.resPanel_tvSecondLabel);
		tvSecondValue = (TextView) findViewById(R.id.resPanel_tvSecondValue);
		tvThirdLabel = (TextView) findViewById(R.id.resPanel_tvThirdLabel);
		tvThirdValue = (TextView) findViewById(R.id.resPanel_tvThirdValue);

		layResInfo = (RelativeLayout) findViewById(R.id.resPanel_layResInfo);
		layButtons = (LinearLayout) findViewById(R.id.resPanel_layButtons);
		btnTip = (Button) findViewById(R.id.res_ivTip);

		_btnRushFarm = createButton(2);
		_btnGiveUpFarm = createButton(3);
		_btnOccupyFarm = createButton(1);

		_btnRushMine = createButton(5);
		_btnGiveUpMine = createButton(6);
		_btnOccupyMine = createButton(4);

		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
	}

	/**
	 * The id equals btnType: 1 and 4 occupy, 2 and 5 rush, 3 and 6 abandon, farm first and then
	 * mine. Any other value returns a plain button with no id or background set.
	 */
	private ImageButton createButton(int btnType)
	{
		ImageButton imageButton = new ImageButton(getContext());
		switch (btnType)
		{
		case 2:
			imageButton.setId(2);
			imageButton.setBackgroundResource(R.drawable.btn_rushfarm);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case 3:
			imageButton.setId(3);
			imageButton.setBackgroundResource(R.drawable.btn_abandon);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case 1:
			imageButton.setId(1);
			imageButton.setBackgroundResource(R.drawable.btn_occupy);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case 5:
			imageButton.setId(5);
			imageButton.setBackgroundResource(R.drawable.btn_rushmine);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case 6:
			imageButton.setId(6);
			imageButton.setBackgroundResource(R.drawable.btn_abandon);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case 4:
			imageButton.setId(4);
			imageButton.setBackgroundResource(R.drawable.btn_occupy);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		}
		return imageButton;
	}

	/**
	 * 少女引导占领领地
	 */
	public void showGirlGuide()
	{
		// The guide is shown only to players below level 31, only for a cell with a non-empty flag
		// name held by someone else, and only once per preference key. The key joins server id,
		// scene and the viewer's player id, for example "7_showgirl_hasperson_res_guide_2_1001".
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31)
		{
			boolean hasPerson = false;
			if (_flagName != null && !_flagName.equals(""))
			{
				hasPerson = true;
			}
			else
			{
				hasPerson = false;
			}
			final int myPlayerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			String strshowgirl =
				ServerInfo.connectedServerInfo.getId() + "_showgirl_hasperson_res_guide_" + currentSceneId + "_" + myPlayerId;
			if (hasPerson && !PreferenceManager.getInstance().contains(strshowgirl))
			{
				if (_playerId != myPlayerId)
				{
					String poName;
					if (currentSceneId == 2)
					{
						poName = "农田";
					}
					else
					{
						poName = "银矿";
					}

					String msg =
						String
							.format(
								"主公，这块%1$s<font color='#ff4115'>已被其他玩家占领</font>了，必须<font color='#ff4115'>先击败占领这片%2$s的玩家才能夺下</font>哟。确定要<font color='#ff4115'>攻击这片%3$s</font>么？",
								poName, poName, poName);
					final MsgShowGirlDialog dialog = new MsgShowGirlDialog(getContext());
					dialog.setMessage(msg);
					String confirmBtnName = String.format("攻击%s", poName);
					// Cancel only closes the dialog and sends nothing.
					dialog.setCancel("饶过它了").setOnClickListener(new OnClickListener()
					{
						public void onClick(View view)
						{
							dialog.close();
						}
					});
					dialog.setConfirm(confirmBtnName).setOnClickListener(new OnClickListener()
					{
						public void onClick(View view)
						{
							dialog.close();
							// The attack request sends 1201 with grid and true for farmland, or
							// 1205 with page, grid and true for mines. Both wait for reply -506.
							if (currentSceneId == 2)// 农田
							{
								GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(1201, _gridId, true),
									-506);
							}
							else if (currentSceneId == 3)// 银矿
							{
								GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(1205, _pageId, _gridId, true),
									-506);
							}
						}
					});
					dialog.show();
					// The key is written right after show(), so the dialog does not appear again
					// for this key even if it is cancelled. commit() writes synchronously.
					SharedPreferences.Editor dataEditor = PreferenceManager.getInstance().edit();
					dataEditor.putString(strshowgirl, strshowgirl);
					dataEditor.commit();
				}
			}
		}
	}
}
