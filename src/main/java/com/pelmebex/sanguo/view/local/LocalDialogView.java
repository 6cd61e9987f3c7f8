/*
 * Fills a territory dialog for one player from a Bundle and keeps a protection countdown running
 * while the dialog is on screen. onFinishInflate looks up the child views, builds the action
 * buttons and attaches a LocalDialogViewController, which installs click listeners through the
 * ILocalDialogView setters. setDetail compares the shown player and kindom id with the current
 * player from GameModel. From that it picks the labels, the text colour and which buttons to add,
 * and it stores the id, title, photo name and protection end that the getters and onTimeTick read
 * later. The view registers with GameMain for time ticks on attach and unregisters on detach.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalDialogView  extends
		GameViewBase<ILocalDialogView> implements ILocalDialogView, TimeTickTask.TimeTickListener {
	private static final String TAG = LocalDialogView.class.getSimpleName();

	private TextView _tvMessage = null;
	private TextView _tvTitle = null;
	private TextView _tvLevel = null;
	private TextView _tvFirstLabel = null;
	private TextView _tvFirstValue = null;
	private TextView _tvSecondLabel = null;
	private TextView _tvSecondValue = null;
	private TextView _tvThirdLabel = null;
	private TextView _tvThirdValue = null;
	
	private ImageView _btnAttack = null;
	private ImageView _btnEnter = null;
	private ImageView _btnFlag = null;
	private ImageView _btnMessage = null;
	private ImageView _btnVip = null;
	private ImageView _btnMail = null;

	private RelativeLayout _layLocalInfo = null;
	private LinearLayout _layBtn = null;
	private LocalInfoView _localInfoView = null;
	
	/**
	 * Captured in setDetail; onTimeTick reads the kindom id from the model again into a local of
	 * the same name instead of using this field.
	 */
	private byte _currentPlayerKindomId;
	
	private int _playerId;
	private byte _kindomId;
	/**
	 * Protection end time in the same unit as the server time passed to onTimeTick; 0 means no
	 * countdown is drawn.
	 */
	private long _protectedCD;
	private String _title;
	private String _photoName;
	
	public LocalDialogView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views and buttons must exist before the controller is attached, because the
		// controller's listener setters dereference these fields.
		setupViews();
		setController(new LocalDialogViewController(this));
	}
	

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow, so the detached view stops receiving
		// ticks.
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Reads every field from the bundle, so it must run after onFinishInflate; the stored fields
	 * feed getPlayerId, getTitle, getPhotoName and the countdown.
	 */
	@Override
	public void setDetail(Bundle bundle) {
		PlayerInfoData _player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		int _currentPlayerId = _player.getPlayerId();
		_currentPlayerKindomId = _player.getKindomId();
		
		this._playerId = bundle.getInt("playerId");
		_kindomId = bundle.getByte("kindomId");

		short _level = bundle.getShort("level");
		int _enmity = bundle.getInt("enmity");
		int _attackTimes = bundle.getInt("attackTimes");
		int _beAttackTimes = bundle.getInt("beAttackTimes");
		int _playerId = bundle.getInt("playerId");
		int _pageId = bundle.getInt("pageId");
		int _cityId = bundle.getInt("cityId");
		_protectedCD = bundle.getLong("protectCD");
		_title = bundle.getString("title");
		
		String _flagImg = bundle.getString("flagImg");
		String _flagName = bundle.getString("flagName");
		_photoName = bundle.getString("photoName");
		String _leaveWord = bundle.getString("leaveWord");
		int _rank = bundle.getInt("rank");
		
		// For the current player's own territory, the model's leave word and flag replace the
		// bundle values.
		if (_playerId == _currentPlayerId) {
			_leaveWord = _player.getLeaveWord();
			_flagName = _player.getFlag();
		}
		
		if (Log.enable)
			Log.i(TAG, 
					new StringBuilder()
						.append("地区页编号[").append(_pageId).append("],")
						.append("城市编号[").append(_cityId).append("],")
						.append("玩家编号[").append(_playerId).append("],")
						.append("当前玩家编号[").append(_currentPlayerId).append("],")
						.append("国家编号[").append(_kindomId).append("],")
						.append("当前玩家国家编号[").append(_currentPlayerKindomId).append("],")
						.append("敌对值[").append(_enmity).append("],")
						.append("旗帜地址[").append(_flagImg).append("],")
						.append("旗帜名称[").append(_flagName).append("],")
						.append("等级[").append(_level).append("],")
						.append("留言[").append(_leaveWord).append("],")
						.append("保护时间[").append(_protectedCD).append("]")
					.toString());

		// Builds the embedded LocalInfoView from the same bundle before the text fields are
		// filled.
		setLocalInfoView(bundle);

		// The underlined title is also the tap target for the tips listener set by the controller.
		_tvTitle.setText(Html.fromHtml("<u>" + _title + "</u>"));
		_tvLevel.setText(String.format("%s级", _level));
		
		// The leave word is shown only when it is non-null, non-empty and not the literal text
		// "null". Otherwise the default message resource is used.
		if (!"".equals(_leaveWord) && _leaveWord != null && !"null".equals(_leaveWord))
			_tvMessage.setText(_leaveWord);
		else
			_tvMessage.setText(R.string.localForm_DefaultMessage);
		
		_tvThirdLabel.setText("群英会排名：");
		
		// A different kindom id that is not -1 counts as hostile; -1 falls into the own-side
		// branch. The second value is left for onTimeTick to fill with the countdown.
		if (_kindomId != _currentPlayerKindomId && _kindomId != -1) {
			setMessageVisibility(false);
			// The enmity value picks both the colour and the title shown in the first value field.
			int color = LocalConstant.getEnmityColor(_enmity);
			String enmityTitle = LocalConstant.getEnmityTitle(_enmity);
			_tvFirstValue.setTextColor(color);
			_tvFirstLabel.setText("敌对：");
			_tvFirstValue.setText(enmityTitle);
			_tvSecondLabel.setText("保护：");
			if(_rank > 0 )
			{
				_tvThirdValue.setText(String.format("%s名", _rank));
			}
			else
			{
				_tvThirdValue.setText("无排名");
			}
		}
		else {
			// Same or unset kindom: the leave word stays visible and the first two rows show
			// attack and be-attacked counts.
			setMessageVisibility(true);
			_tvFirstLabel.setText(getContext().getString(R.string.localPanel_Attacted));
			_tvFirstValue.setText(String.valueOf(_attackTimes));
			_tvSecondLabel.setText(getContext().getString(R.string.localPanel_GetAttacted));
			_tvSecondValue.setText(String.valueOf(_beAttackTimes));
			if(_rank > 0 )
			{
				_tvThirdValue.setText(String.format("%s名", _rank));
			}
			else
			{
				_tvThirdValue.setText("无排名");
			}
		}

		
		// Raw pixel padding applied before addButton, which resets it to 0 in high definition
		// mode.
		int pLeft = 16;
		int pRight = 0;
		int pTop = 0;
		int pBottom = 0;
		
		// Own territory gets enter, flag and message; a hostile kindom gets attack and mail;
		// everyone else gets mail only.
		if (_currentPlayerId == _playerId) {
			_btnEnter.setPadding(pLeft, pTop, pRight, pBottom);
			_btnFlag.setPadding(pLeft, pTop, pRight, pBottom);
			_btnMessage.setPadding(pLeft, pTop, pRight, pBottom);
			_btnVip.setPadding(pLeft, pTop, pRight, pBottom);
			addButton(_btnEnter);
			addButton(_btnFlag);
			addButton(_btnMessage);
		}
		else if (_currentPlayerKindomId != _kindomId && _kindomId != -1){
			_btnMail.setPadding(pLeft, pTop, pRight, pBottom);
			// The target player id is kept on the attack button as its tag.
			_btnAttack.setTag(_playerId);
			_btnAttack.setPadding(pLeft, pTop, pRight, pBottom);
			addButton(_btnAttack);
			addButton(_btnMail);
		}
		else{
			_btnMail.setPadding(pLeft, pTop, pRight, pBottom);
			addButton(_btnMail);
		}
	}	
	
	/**
	 * Adds the button to the button row. In high definition mode it then replaces padding with a
	 * 10.6 dp left margin and a 57 x 57 dp size.
	 */
	private void addButton(ImageView ib)
	{
		_layBtn.addView(ib);
		
		if (ClientConfig.isHighDefinitionMode())
		{
			// The cast holds because addView into a LinearLayout has already given the child
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ib.getLayoutParams();
			ib.setPadding(0, 0, 0, 0);
			ll.setMargins( ClientConfig.dip2px( 10.6f ) , 0, 0, 0);
			
			ll.width = ClientConfig.dip2px( 57.0f );
			ll.height = ClientConfig.dip2px( 57.0f );
		}
		
	}
	
	@Override
	public void setMessageVisibility(boolean bool) {
		_tvMessage.setVisibility(bool ? View.VISIBLE : View.GONE);
	}

	/**
	 * Recreates the territory preview in the info container and sizes it by screen type, then
	 * disables it so it does not react to touches.
	 */
	private void setLocalInfoView(Bundle bundle) {
		
		// Clearing first keeps repeated setDetail calls from stacking previews.
		_layLocalInfo.removeAllViews();
		_localInfoView = (LocalInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.local_info, null);
		_localInfoView.setDetail(bundle);
		_localInfoView.setLocalNameVisibility(false);
		
		int pixelType = Common.getTypes();
		ViewGroup.LayoutParams lpLi;
		switch(pixelType)
		{
		// Screen type 1 gets 66 x 49 px; every other type gets 130 x 100 px.
		case 1:
			lpLi = new ViewGroup.LayoutParams(66, 49);
			break;
		default:
			lpLi = new ViewGroup.LayoutParams(130, 100);
			break;
		}
		// High definition mode overrides either size with 86 x 66 dp.
		if (ClientConfig.isHighDefinitionMode())
			lpLi = new ViewGroup.LayoutParams(ClientConfig.dip2px(86.0f),ClientConfig.dip2px(66.0f));
		_localInfoView.setEnabled(false);
		_layLocalInfo.addView(_localInfoView, lpLi);	
	}

	@Override
	public void updateLocalInfoFlagName() {
		// Depends on setDetail having created _localInfoView.
		_localInfoView.updateFlagName();
	}

	@Override
	public void updateMessage() {
		// Reads the leave word straight from the model, so it reflects a change the server has
		// just confirmed.
		_tvMessage.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLeaveWord());
	}
	
	/**
	 * Redraws the protection countdown on each tick for hostile territories with a nonzero
	 * protection end. Once the end has passed, it clears the text.
	 */
	@Override
	public void onTimeTick( long currentServerTime ) {
		byte _currentPlayerKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		if (_protectedCD != 0 && _kindomId !=  _currentPlayerKindomId && _kindomId != -1) {
			// remaining protection time in milliseconds, shown as hh:mm:ss
			long l = _protectedCD * 1000 - currentServerTime * 1000;
			// Example: 3725 seconds left gives l = 3725000, so day 0, hour 1, min 2, s 5, shown as
			// "01:02:05".
			long day = (l / (24 * 60 * 60 * 1000));
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			// The check is made on the raw times, so a countdown that reaches zero or goes
			// negative is blanked rather than formatted.
			if (_protectedCD <= currentServerTime) {
				_tvSecondValue.setText("");
			}
			else {
				String text = "";
				// Each part below 10 gets a leading zero to keep two digits.
				if (hour <= 9) {
					text += "0" + hour;
				}
				else
					text += hour;
				if (min <= 9) {
					text += ":0" + min;
				}
				else 
					text += ":" + min;
				if (s <= 9) {
					text += ":0" + s;
				}
				else 
					text += ":" + s;
				_tvSecondValue.setText(text);
			}
		}
	}


	@Override
	public void setAttackButtonOnClickListener(View.OnClickListener l) {
		_btnAttack.setOnClickListener(l);
	}

	@Override
	public void setEnterButtonOnClickListener(View.OnClickListener l) {
		_btnEnter.setOnClickListener(l);
	}

	@Override
	public void setFlagButtonOnClickListener(View.OnClickListener l) {
		_btnFlag.setOnClickListener(l);
	}

	@Override
	public void setMessageButtonOnClickListener(View.OnClickListener l) {
		_btnMessage.setOnClickListener(l);
	}

	@Override
	public void setVipButtonOnClickListener(View.OnClickListener l) {
		_btnVip.setOnClickListener(l);
	}

	@Override
	public void setMailButtonOnClickListener(View.OnClickListener l) {
		_btnMail.setOnClickListener(l);
	}
	
	@Override
	public void setTipsOnClickListener(View.OnClickListener l) {
		_tvTitle.setOnClickListener(l);
	}

	
	/**
	 * Returns the value stored by the last setDetail call.
	 */
	@Override
	public int getPlayerId() {
		return _playerId;
	}
	
	@Override
	public String getTitle() {
		return _title;
	}
	@Override
	public String getPhotoName(){
		return _photoName;
	}

	/**
	 * Binds the layout's text and layout views by id, then builds the action buttons in code
	 * instead of taking them from the layout.
	 */
	private void setupViews() {
		_tvMessage = (TextView) findViewById(R.id.localPanel_tvMessage);
		_tvTitle = (TextView) findViewById(R.id.localPanel_tvTitle);
		_tvLevel = (TextView) findViewById(R.id.localPanel_tvLevel);
		_tvFirstLabel = (TextView) findViewById(R.id.localPanel_tvFirstLabel);
		_tvSecondLabel = (TextView) findViewById(R.id.localPanel_tvSecondLabel);
		_tvThirdLabel = (TextView) findViewById(R.id.localPanel_tvThirdLable);
		_tvFirstValue = (TextView) findViewById(R.id.localPanel_tvFirstValue);
		_tvSecondValue = (TextView) findViewById(R.id.localPanel_tvSecondValue);
		_tvThirdValue = (TextView) findViewById(R.id.localPanel_tvThirdValue);

		_layLocalInfo = (RelativeLayout) findViewById(R.id.localPanel_layLocalInfo);
		_layBtn = (LinearLayout) findViewById(R.id.localPanel_layButtons);

		_btnAttack = createButton( 6 );
		_btnEnter = createButton( 1 );
		_btnFlag = createButton( 2 );
		_btnMessage = createButton( 3 );
		_btnVip = createButton( 4 );
		_btnMail = createButton( 5 );
	}

	/**
	 * Each handled type uses its number as the view id and picks its drawable. Any other type
	 * returns an ImageView with neither set.
	 */
	private ImageView createButton(int btnType) {
		ImageView imageView = new ImageView(getContext());
		switch (btnType) {
			case 1:
				imageView.setId(1);
				imageView.setImageResource(R.drawable.btn_enter);
				break;
			case 2:
				imageView.setId(2);
				imageView.setImageResource(R.drawable.btn_flag);
				break;
			case 3:
				imageView.setId(3);
				imageView.setImageResource(R.drawable.btn_msg);
				break;
			case 5:
				imageView.setId(5);
				imageView.setImageResource(R.drawable.btn_mail);
				break;
			case 6:
				imageView.setId(6);
				imageView.setImageResource(R.drawable.btn_attack);
				break;
		}
		return imageView;
	}
}
