/*
 * Fills a popup listing the results of a ten-draw selection. showInfo sets the title from the draw
 * type, clears the list and adds one text line per drawn card id. A random set of line indices is
 * chosen, and those lines also report one extra fragment. The close icon and the confirm button
 * both clear the stage's popup window. onFinishInflate must run before showInfo, because showInfo
 * writes to the views it looks up.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * @ClassName: ChooseContinuationSucessView
 * @Description: 选秀十连得到的美女界面
 */
public class ChooseContinuationSucessView extends
		GameViewBase<IChooseContinuationSucessView> {
	private LinearLayout ChooseContinuationSucessView_textLayout = null;
	private Button ChooseContinuationSucessView_confirmBtn = null;
	private TextView title = null;

	/**
	 * Indexed by selectType, with 0 for the gold draw and 1 for the supreme draw; any other
	 * selectType throws ArrayIndexOutOfBoundsException in showInfo.
	 */
	String[] showTypeArr = { "金币选秀", "至尊选秀" };

	private ImageView close = null;

	public ChooseContinuationSucessView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ChooseContinuationSucessView_textLayout = (LinearLayout) findViewById(R.id.ChooseContinuationSucessView_textLayout);
		title = (TextView) findViewById(R.id.ChooseContinuationSucessView_title);
		ChooseContinuationSucessView_confirmBtn = (Button) findViewById(R.id.ChooseContinuationSucessView_confirmBtn);
		close = (ImageView) findViewById(R.id.ChooseContinuationSucessView_close);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
			}
		});

		ChooseContinuationSucessView_confirmBtn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);

					}
				});

	}

	/**
	 * @Title: showInfo
	 * @Description: 显示十连得到的美女
	 * @param selectType
	 *            选秀类型
	 * @param fragments
	 *            额外获得碎片的次数
	 * @param ids
	 *            十次选秀CardID的数组
	 * @return void 返回类型
	 */
	public void showInfo(int selectType, int fragments, int[] ids) {
		title.setTextColor(Color.parseColor("#fffbcc"));
		// Default title size is 18px; high-definition mode replaces it with 12sp, otherwise
		// Common.getTypes() == 1 gives 15px.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0f);
		if (ClientConfig.isHighDefinitionMode()) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		} else if (Common.getTypes() == 1) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f);
		}
		title.setText(showTypeArr[selectType]);
		// Clears the lines from any earlier call so repeated calls do not stack results.
		ChooseContinuationSucessView_textLayout.removeAllViews();

		ChooseContinuationSucessView_textLayout.setGravity(Gravity.CENTER);

		// 产生随机数
		int RandomNum;
		int k = 0;

		ArrayList<Integer> arr = new ArrayList<Integer>();
		// Draws indices 0..9 until fragments distinct ones are collected, discarding repeats; with
		// fragments 0 or less the loop body never runs and no line gets the bonus text.
		while (arr.size() < fragments) {
			k++;
			RandomNum = new Random().nextInt(10);
			if (!arr.contains(RandomNum)) {
				arr.add(RandomNum);
			}
			if (Log.enable) {
				Log.i("ChooseView_showInfo", "循环次数：i" + k + "，随机数：" + RandomNum);
			}

		}

		if (Log.enable) {
			Log.i("ChooseView_showInfo",
					"随机次数：arr" + Arrays.toString(arr.toArray()));
		}

		for (int i = 0; i < ids.length; i++) {
			TextView text = new TextView(getContext());
			text.setTextColor(Color.parseColor("#fffbcc"));
			// Same size rule as the title, with 20px, 13.3sp and 14px.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0f);
			if (ClientConfig.isHighDefinitionMode()) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.3f);
			} else if (Common.getTypes() == 1) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			}
			// Shown count is one-based, so i = 0 prints as the 1st draw.
			int time = i + 1;
			int quality = GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getShowGirl(ids[i])
					.getShowGirlRaw().getQuanlity();
			String name = GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getShowGirl(ids[i])
					.getShowGirlRaw().getColorName();
			String str;

			// arr holds zero-based positions, for example arr = [7, 3] adds the fragment suffix to
			// the 4th and 8th lines.
			if (arr.contains(i)) {
				str = String.format("第%1$s次%2$s，选到%3$s星秀女%4$s%5$s", time,
						showTypeArr[selectType], quality, name, "，额外获得1张仕女图碎片.");
			} else {
				str = String.format("第%1$s次%2$s，选到%3$s星秀女%4$s%5$s", time,
						showTypeArr[selectType], quality, name, "");
			}

			// Parsed with Html.fromHtml, so markup inside the name string renders as styling
			// rather than literal tags.
			text.setText(Html.fromHtml(str));

			ChooseContinuationSucessView_textLayout.addView(text);
		}
	}

}
