/*
 * Draws one mine cell of the mine-fight map: a background, a kingdom flag, a marker for the
 * player's own kingdom, move, raid, disturb and double indicators, and number and status texts.
 * Child views are looked up only in onFinishInflate, so every setter needs the view inflated from
 * XML first. setData records the cell's id, level, kingdom and relationship, and the kingdom step
 * depends on the level already being set. Each text is written twice, into a bold stroked copy and
 * a plain copy.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;

public class MineFightInfoView extends ScaleableGameViewBase<IMineFightInfoView> 
implements IMineFightInfoView
{
	@SuppressWarnings("unused")
	private static final String TAG = MineFightInfoView.class
			.getSimpleName();

	private ImageView _ivBg = null;
	private ImageView _ivFlag = null;
	private ImageView _ivSelected = null;
	private ImageView _ivMove = null;
	private ImageView _ivRaid = null;
	private ImageView _ivDisturb = null;
	private ImageView _ivDouble = null;
	private TextView _tvNumberBorder = null;
	private TextView _tvNumber = null;
	private TextView _tvStatusBorder = null;
	private TextView _tvStatus = null;
	
	private int _id;
	private int _kindomId;
	/**
	 * Index into the flag layout tables, so setKindomId expects a value from 0 to 5.
	 */
	private int _level;
	private int _playerId;
	private int[] _relationship;

	public MineFightInfoView(Context context)
	{
		super(context);
	}
	
	public MineFightInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.setupViews();
	}
	
	@Override
	public void setBgImg(int id)
	{
		_ivBg.setBackgroundResource(id);
	}
	
	/**
	 * Returning false never takes touches away from the child views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}
	
	@Override
	public void setData(int id, int level, int kindomId
			, int[] relationship)
	{
		_id = id;
		// The level is stored before setKindomId runs, because that call picks the flag layout by
		// _level.
		_level = level;
		setKindomId(kindomId);
		_relationship = relationship;
	}

	@Override
	public int getMineFightInfoId()
	{
		return _id;
	}
	
	@Override
	public void setKindomId(int newValue)
	{
		_kindomId = newValue;
		// Kingdoms 0, 1 and 2 get their flag image; any other id sets color 0, which is
		// transparent, so no flag shows.
		switch (_kindomId)
				{
				case 0:
				case 1:
				case 2:
					_ivFlag.setBackgroundResource(MineFightConstant.FLAG_KINDOM[_kindomId]);
					break;
				default:
					_ivFlag.setBackgroundColor(0);
					break;
				}
		// Pixel type 1 uses the 480x320 flag table; types 2, 3 and every other value use the
		// 800x480 table.
		switch (ClientConfig.getPixelsType())
		{
		case 1:
			_ivFlag.setLayoutParams(MineFightConstant.FLAG_LP_480x320[_level]);
			break;
		case 2:
		case 3:
			_ivFlag.setLayoutParams(MineFightConstant.FLAG_LP_800x480[_level]);
			break;
		default:
			_ivFlag.setLayoutParams(MineFightConstant.FLAG_LP_800x480[_level]);
			break;
		}
		byte myKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		// The marker shows only on a level-0 cell owned by the player's own kingdom, and each
		// kingdom change re-evaluates it.
		if (_kindomId == myKindomId && _level == 0)
		{
			_ivSelected.setVisibility(View.VISIBLE);
		}
		else
		{
			_ivSelected.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getKindomId()
	{
		return _kindomId;
	}
	
	@Override
	public int getLevel()
	{
		return _level;
	}
	
	@Override
	public int[] getRelationship()
	{
		// Returns the same array that was given to setData.
		return _relationship;
	}
	
	@Override
	public void setPlayerId(int newValue)
	{
		_playerId = newValue;
	}
	@Override
	public int getPlayerId()
	{
		return _playerId;
	}

	@Override
	public void showMove()
	{
		_ivMove.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenMove()
	{
		_ivMove.setVisibility(View.GONE);
	}

	@Override
	public void showRaid()
	{
		_ivRaid.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenRaid()
	{
		_ivRaid.setVisibility(View.GONE);
	}

	@Override
	public void showDisturb()
	{
		_ivDisturb.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenDisturb()
	{
		_ivDisturb.setVisibility(View.GONE);
	}

	@Override
	public void showNumber(int newValue)
	{
		// Both copies get the same text, e.g. 12 becomes "12人", so the stroked and plain layers
		// stay matched.
		_tvNumber.setText(String.format("%s人", newValue));
		_tvNumberBorder.setText(String.format("%s人", newValue));
	}

	@Override
	public void hiddenNumber()
	{
		// Clears the text instead of hiding the views.
		_tvNumber.setText("");
		_tvNumberBorder.setText("");
	}

	@Override
	public void showDouble()
	{
		_ivDouble.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenDouble()
	{
		_ivDouble.setVisibility(View.GONE);
	}

	@Override
	public int getX_2()
	{
		// Reads the position from the view's own layout params, so the view must be in an
		// AbsoluteLayout or the cast throws.
		AbsoluteLayout.LayoutParams _lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return _lp.x;
	}

	@Override
	public int getY_2()
	{
		AbsoluteLayout.LayoutParams _lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return _lp.y;
	}

	@Override
	public void updateStatus(String newValue)
	{
		_tvStatusBorder.setText(newValue);
		_tvStatus.setText(newValue);
	}

	private void setupViews()
	{
		_ivBg = (ImageView) findViewById(R.id.mineFightInfo_ivBg);
		_ivFlag = (ImageView) findViewById(R.id.mineFightInfo_ivFlag);
		_ivSelected = (ImageView) findViewById(R.id.mineFightInfo_ivSelected);
		_ivMove = (ImageView) findViewById(R.id.mineFightInfo_ivMove);
		_ivRaid = (ImageView) findViewById(R.id.mineFightInfo_ivRaid);
		_ivDisturb = (ImageView) findViewById(R.id.mineFightInfo_ivDisturb);
		_ivDouble = (ImageView) findViewById(R.id.mineFightInfo_ivDouble);
		_tvNumberBorder = (TextView) findViewById(R.id.mineFightInfo_tvNumberBorder);
		// Stroke width 2 with fill-and-stroke thickens this copy's glyphs beyond the plain copy's,
		// which forms the border.
		_tvNumberBorder.getPaint().setStrokeWidth(2); 
		_tvNumberBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvNumberBorder.getPaint().setFakeBoldText(true);
		_tvNumber = (TextView) findViewById(R.id.mineFightInfo_tvNumber);
		_tvNumber.getPaint().setFakeBoldText(true);
		_tvStatusBorder = (TextView) findViewById(R.id.mineFightInfo_tvStatusBorder);
		_tvStatusBorder.getPaint().setStrokeWidth(2); 
		_tvStatusBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvStatusBorder.getPaint().setFakeBoldText(true);
		_tvStatus = (TextView) findViewById(R.id.mineFightInfo_tvStatus);
		// On screens larger than 1280x800, the text sizes are set in raw pixels.
		if (ClientConfig.isOver1280X800())
		{
			// Numbers get 8 px and status 6 px; on smaller screens these calls are skipped and the
			// sizes already on the views remain.
			_tvNumberBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			_tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			_tvStatusBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
	}
}
