/*
 * Popup with two ways to claim the reward box: the silver button sends request 4612 with argument
 * 0, and the gold button sends it with argument 1 only if the player holds at least 100 gold.
 * After a request is sent, the popup is closed.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BeautyShowChooseBoxView extends GameViewBase<IBeautyShowChooseBoxView>
{
	private Button silverBoxBtn = null;
	private Button goldBoxBtn = null;

	public BeautyShowChooseBoxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		silverBoxBtn = (Button)findViewById(R.id.beautyShowChooseBoxView_silverBtn);
		goldBoxBtn = (Button)findViewById(R.id.beautyShowChooseBoxView_goldBtn);

		silverBoxBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The response id 14612 is handled by receive_harem_get_boxrw_resp in
				// BeautyShowViewController.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4612, 0), 14612);
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});

		goldBoxBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The gold check is made locally against the cached player data; if there is too
				// little gold, a toast is shown and the popup stays open.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 100)
				{
					ToastMgr.getInstance().showToast("金币不足");
				}
				else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4612, 1), 14612);
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				}
			}
		});
	}
}
