/*
 * Draws one player's tile on a local page: flag, flag name, avatar name, protection icon and an
 * optional arrow. setDetail copies the tile's identifiers from a Bundle and compares the tile's
 * player and kingdom with the current player read from the game model. Those comparisons decide
 * the name colour, whether the flag animates and whether the protection icon is refreshed. A
 * time-tick listener, registered while the view is attached, keeps the protection icon in step
 * with server time. LocalInfoViewController reads the identifiers back through the getters to open
 * a detail dialog.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalInfoView extends GameViewBase<ILocalInfoView> implements ILocalInfoView, TimeTickTask.TimeTickListener
{
	private int _pageId;
	private int _cityId;
	private int _gridId;
	private int _playerId;//本地管理页的PlayerId
	private int _currentPlayerId; //当前角色ID
	/**
	 * This is compared with _kindomId to decide enmity colouring and whether onTimeTick updates
	 * the protection icon.
	 */
	private byte _currentPlayerKindomId; //当前角色所在国家ID
	private byte _kindomId;
	/**
	 * Protection end time, compared directly against the serverTime given to onTimeTick.
	 */
	private long _protectedCD;

	private AnimationDrawable _animFlag = null;
	
	private ImageView _ivFlag = null;
	private ImageView _ivPhoto = null;
	private ImageView _ivProtected = null;
	private TextView _tvFlagName1 = null;
	private TextView _tvFlagName2 = null;
	private TextView _tvPhotoName1 = null;
	private TextView _tvPhotoName2 = null;
	private ImageView _ivArrow = null;
	
	public LocalInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		
		setController(new LocalInfoViewController(this));
	}

	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Tick registration is paired with onAttachedToWindow, so ticks only arrive while the view
		// is attached. Children, controller and click listener are also dropped on detach.
		GameMain.getInstance().removeTimeTickListener(this);
		
		removeAllViews();
		setController(null);
		setOnClickListener(null);
	}

	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	private void setupViews()
	{
		_ivFlag = (ImageView)findViewById(R.id.localInfo_ivFlag);
		_ivPhoto = (ImageView)findViewById(R.id.localInfo_ivPhoto);
		_ivProtected = (ImageView)findViewById(R.id.li_ivProtedted);
		_tvFlagName1 = (TextView)findViewById(R.id.localInfo_tvFlagName1);
		_tvFlagName2 = (TextView)findViewById(R.id.localInfo_tvFlagName2);
		_tvPhotoName1 = (TextView)findViewById(R.id.localInfo_tvPhotoName1);
		_tvPhotoName2 = (TextView)findViewById(R.id.localInfo_tvPhotoName2);
		_ivArrow = (ImageView)findViewById(R.id.li_ivArrow);

		// Both name pairs receive the same text. The first of each pair is drawn with a 3-pixel
		// fill-and-stroke, fake-bold paint.
		_tvFlagName1.getPaint().setStrokeWidth(3);
		_tvFlagName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvFlagName1.getPaint().setFakeBoldText(true);
		
		_tvPhotoName1.getPaint().setStrokeWidth(3);
		_tvPhotoName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvPhotoName1.getPaint().setFakeBoldText(true);
		
		/** 根据屏幕尺寸适配  **/
		if(ClientConfig.isOver854x480())
		{
			RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams)_ivPhoto.getLayoutParams();
			ipParams.width = (int) (102 * ClientConfig.getScreenScaleW());
			ipParams.height = (int) (76 * ClientConfig.getScreenScaleH());
			_ivPhoto.setLayoutParams(ipParams);
		}
	}
	
	//******************start ILocalInfoView*****************
	public void setDetail(Bundle bundle)
	{
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		_currentPlayerId = playerInfoData.getPlayerId();
		_currentPlayerKindomId = playerInfoData.getKindomId();
		
		_pageId = bundle.getInt("pageId");
		_cityId = bundle.getInt("cityId");
		_playerId = bundle.getInt("playerId");
		// The grid position is read from the key "localtionId", spelled as shown. Missing int,
		// byte or long keys read as 0.
		_gridId = bundle.getInt("localtionId");
		_kindomId = bundle.getByte("kindomId");
		int enmity = bundle.getInt("enmity");
		int playerId = bundle.getInt("playerId");
		String flagName = bundle.getString("flagName");//旗号
		String photoName = bundle.getString("photoName");//头像名字
		_protectedCD = bundle.getLong("protectCD");
		
		// Enmity colouring applies only to players of another kingdom; players in the same kingdom
		// keep the layout's colour.
		if(_currentPlayerKindomId != _kindomId)
		{
			int color = LocalConstant.getEnmityColor(enmity);
			_tvPhotoName2.setTextColor(color);
		}
		
		// For the current player's own tile, the flag name comes from the model instead of the
		// Bundle, and the animated flag drawable is used.
		if(playerId == _currentPlayerId)
		{
			flagName = playerInfoData.getFlag();
			
			_ivFlag.setBackgroundResource(R.drawable.local_flag);
			// Posting defers the work until the new background is attached. A running animation is
			// stopped first so that start() restarts it.
			_ivFlag.post(new Runnable(){
				@Override
				public void run() 
				{
					_animFlag = (AnimationDrawable)_ivFlag.getBackground();
					if(_animFlag.isRunning())
					{
						_animFlag.stop();
					}
					_animFlag.start();
				}
			});
			
		}
		else
		{
			_ivFlag.setBackgroundResource(R.drawable.local_flag1);
		}
		
		_tvFlagName1.setText(flagName);
		_tvFlagName2.setText(flagName);
		_tvPhotoName1.setText(photoName);
		_tvPhotoName2.setText(photoName);
	}
	
	public int getPageId()
	{
		return _pageId;
	}
	
	public int getCityId()
	{
		return _cityId;
	}
	
	public int getGridId()
	{
		return _gridId;
	}
	
	public int getPlayerId()
	{
		return _playerId;
	}
	
	public long getProctedCD()
	{
		return _protectedCD;
	}
	
	public void setLocalNameVisibility(boolean isVisibility)
	{
		// INVISIBLE keeps the names' layout space, unlike the arrow, which uses GONE.
		_tvPhotoName1.setVisibility(isVisibility? View.VISIBLE : View.INVISIBLE);
		_tvPhotoName2.setVisibility(isVisibility? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setLocalInfoViewOnClickListener(View.OnClickListener l)
	{
		this.setOnClickListener(l);
	}
	
	public void updateFlagName()
	{
		// The flag name is refreshed only on the current player's own tile; other tiles ignore the
		// call.
		if(_playerId == _currentPlayerId)
		{
			String flagName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getFlag();
			_tvFlagName1.setText(flagName);
			_tvFlagName2.setText(flagName);
		}
	}
	
	//******************end ILocalInfoView*******************

	//******************start TimeTickListener*******************
	@Override
	public void onTimeTick(long serverTime) 
	{
		/** 与当前角色同国家时不更新保护CD图标 **/
		if(_currentPlayerKindomId != _kindomId)
		{
			// The icon is visible while protection is still running. For example, with a
			// protection end of 1000, a serverTime of 900 shows the icon and 1000 hides it.
			_ivProtected.setVisibility(_protectedCD <= serverTime  ? View.INVISIBLE : View.VISIBLE);
		}
	}
	//*******************end TimeTickListener******************
	
	public void setArrowVisibility(boolean isVisibility)
	{
		if(isVisibility)
		{
			_ivArrow.setVisibility(View.VISIBLE);
			// The arrow's background is cast to AnimationDrawable and started each time it is
			// shown.
			AnimationDrawable animationDrawable = (AnimationDrawable)_ivArrow.getBackground();
			animationDrawable.start();
		}
		else
		{
			_ivArrow.setVisibility(View.GONE);
		}
	}
}
