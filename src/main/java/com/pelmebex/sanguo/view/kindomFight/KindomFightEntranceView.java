/*
 * A clickable entrance tile that shows the kingdom-fight image and the current king's title. On
 * attach it binds an inner processor to data and messages, notifies an optional controller, loads
 * the image and requests king details with 3311. Each "kd" data change rewrites the title text. A
 * click posts -4301, which KindomFightCreator.openPanel handles, and detaching unbinds everything
 * and notifies the controller.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableTextView;
import com.pelmebex.sanguo.view.world.IWorldCityInfoView;

public class KindomFightEntranceView extends ScaleableLayout implements IKindomFightEntranceView
{
	private final static String TAG = KindomFightEntranceView.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Optional; every call on it is guarded by a null check.
	 */
	private GameViewControllerBase<IWorldCityInfoView> _controller = null;
	/**
	 * Stays true until an attach happens while a controller is set. A controller set after the
	 * first attach still receives onViewFirstAttachedToWindow, and it receives that call only
	 * once.
	 */
	private boolean _isFirstAttachedToWindow = true;
	private ScaleableImageView _ivEntrance = null;
	private ScaleableTextView _tvEntranceNameBorder = null;
	private ScaleableTextView _tvEntranceName = null;
	private ScaleableTextView _tvFlagBorder = null;
	private ScaleableTextView _tvFlag = null;

	public KindomFightEntranceView(Context context)
	{
		super(context);
	}

	public KindomFightEntranceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setController(GameViewControllerBase<IWorldCityInfoView> controller)
	{
		_controller = controller;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		_bindManager.unbindAll();
		if(_controller!=null)
			_controller.onViewDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// The first-attach callback runs before the per-attach callback on that same attach.
		if (_isFirstAttachedToWindow && _controller != null)
		{
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}
		if(_controller!=null)
			_controller.onViewAttachedToWindow();

		// _ivEntrance is filled in onFinishInflate, so this relies on inflation finishing before
		// attach; the image is reloaded on every attach.
		Bitmap bitmap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.KINDOMFIGHT_ENTER_FILE_PATH);
		_ivEntrance.setBackgroundDrawable(new BitmapDrawable(bitmap));
		
		// The reply updates the "kd" data, which reaches update_kindomFight_kingDetail_resp
		// through the binding made above.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311), 0);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4301));
			}
		});
	}

	private void setupViews()
	{
		_ivEntrance = (ScaleableImageView) findViewById(R.id.kindomFight_ivEntrance);
		_tvEntranceNameBorder = (ScaleableTextView) findViewById(R.id.kindomFight_tvEntranceNameBorder);
		// Each border view receives the same text as its plain twin but is drawn with a 3-pixel
		// fill-and-stroke paint. This yields a thicker outlined copy of the text.
		_tvEntranceNameBorder.getPaint().setStrokeWidth(3.F);
		_tvEntranceNameBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// setFlags replaces every paint flag, leaving anti-aliasing as the only flag set.
		_tvEntranceNameBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvEntranceNameBorder.getPaint().setFakeBoldText(true);
		_tvEntranceName = (ScaleableTextView) findViewById(R.id.kindomFight_tvEntranceName);
		_tvFlagBorder = (ScaleableTextView) findViewById(R.id.kindomFight_tvFlagBorder);
		_tvFlagBorder.getPaint().setStrokeWidth(3.F);
		_tvFlagBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvFlagBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvFlagBorder.getPaint().setFakeBoldText(true);
		_tvFlag = (ScaleableTextView) findViewById(R.id.kindomFight_tvFlag);
		
		// Only screens larger than 1280x800 get these fixed pixel text sizes; other screens keep
		// the sizes from the layout.
		if(ClientConfig.isLargerThan1280X800())
		{
			_tvEntranceNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			_tvEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			_tvFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvFlagBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
		
		
	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToData("kd")
		public void update_kindomFight_kingDetail_resp(KingDetailModelData oldValue, KingDetailModelData newValue, Object[] locateKeys)
		{
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_kingDetail_resp");

			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			if(newValue.getKingHeadId()==-1)//如果武将为-1，那么显示荒无服为"汉"
			{
				_tvFlagBorder.setText("汉");
				_tvFlag.setText("汉");
			}
			else
			{
				// The title goes to both the border view and the plain view, so the outline and
				// the fill always show the same text.
				_tvFlagBorder.setText(newValue.getKingTitle());
				_tvFlag.setText(newValue.getKingTitle());
			}
		}
	}
}
