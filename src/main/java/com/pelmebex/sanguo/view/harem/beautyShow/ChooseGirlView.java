/*
 * Drives the draw screen for the gold draw (type 0) and the supreme draw (type 1). Each button
 * press checks the animation flag and the ten-draw checkbox. It then opens a confirm dialog, which
 * sends a single-draw request (4610) or a ten-draw request (4613) to the server. The
 * IChooseGirlView setters store the drawn id, draw type, fragment count, ten-draw ids and
 * first-time flags. The display methods read those stored values, so the setters must run before
 * startAnim, showGainGirlMsg or showContinuationSucessMsg. When a card animation ends, its
 * listener shows the drawn girl's details and then a congratulation dialog.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.Arrays;

public class ChooseGirlView extends GameViewBase<IChooseGirlView> implements
		IChooseGirlView {
	private ImageView goldChoosePhoto = null;// 金币选秀界面卡牌照片
	private ImageView supremacyChoosePhoto = null;// 至尊选秀界面卡牌照片
	private Button gold_choose_btn = null;// 金币选秀按钮
	private Button supremacy_choose_btn = null;// 至尊选秀按钮

	private ShowGirlView showGirlTips = null;// 秀女详细信息

	private ImageView gainfourstarsImg = null;
	private ImageView gainfivestarsImg = null;

	// 各种字符串
	private String[] chooseStr = { "金币选秀", "至尊选秀" };
	// 记录金币和至尊是否为首刷卡牌
	private boolean[] whetherFirsTimeArray = new boolean[2];
	// 卡牌上扬、下落的动画类
	private CardAnimation goldcarAnim = null;// 金币上扬、下落动画
	private CardAnimation supremacycarAnim = null;// 至尊上扬、下落动画
	private int selectType;
	private int gainGirlId = 0;// 得到秀女的卡牌ID
	/**
	 * Set by the animation listeners; while true, both draw buttons only show a wait toast.
	 */
	private boolean isAniming = false;// 是否正在播放动画

	/**
	 * Stays -1 until setGirlFragment runs; showGainGirlMsg adds the fragment text only when it is
	 * above 0.
	 */
	public int girlFragment = -1;

	// 十连选属性
	private LinearLayout tenSelectGoldCheckBoxLayout = null;
	private ImageView tenSelectGoldCheckBox = null;

	private LinearLayout tenSelectsupremacyCheckBoxLayout = null;
	private ImageView tenSelectsupremacyCheckBox = null;

	private boolean tenselectGoldIsChecked = false;// 是否勾选了金币十连
	private boolean tenselectSupremacyIsChecked = false;// 是否勾选了至尊十连

	/**
	 * Replaced by reference, not copied, in setTenSelectIds.
	 */
	private int[] gainTenIdsArr = new int[10];// 十连得到的秀女数组

	private String[] gainGirlWay = { "金币选秀", "至尊选秀" };

	public ChooseGirlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
		this.setAllOnClickListeners();

		this.setController(new ChooseGirlViewController(this));
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化view
	 * @return void 返回类型
	 */
	public void initViews() {
		goldChoosePhoto = (ImageView) findViewById(R.id.gold_choose_photo);
		supremacyChoosePhoto = (ImageView) findViewById(R.id.supremacy_choose_photo);
		gold_choose_btn = (Button) findViewById(R.id.gold_choose_btn);
		supremacy_choose_btn = (Button) findViewById(R.id.supremacy_choose_btn);
		showGirlTips = (ShowGirlView) findViewById(R.id.chooseView_showgirl);

		gainfourstarsImg = (ImageView) findViewById(R.id.choose_girl_gainfourstarsImg);
		gainfivestarsImg = (ImageView) findViewById(R.id.choose_girl_gainfivestarsImg);

		tenSelectGoldCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectGoldCheckBoxLayout);
		tenSelectsupremacyCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBoxLayout);
		tenSelectGoldCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectGoldCheckBox);
		tenSelectsupremacyCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBox);

		goldcarAnim = new CardAnimation();
		supremacycarAnim = new CardAnimation();

		// On start, the listener sets the busy flag. On end, it resets the animation, clears the
		// flag, fills the detail panel and then opens the message dialog.
		goldcarAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Resets the animation so the same CardAnimation object can be started again on
				// the next draw.
				goldcarAnim.reset();
				isAniming = false;
				showGirlTips();
				showGainGirlMsg();
				Log.i("CardAnimation_initialize", "动画结束");
			}
		});
		supremacycarAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				supremacycarAnim.reset();
				isAniming = false;
				showGirlTips();
				showGainGirlMsg();
				Log.i("CardAnimation_initialize", "动画结束");
			}
		});

		// Toggling changes only the flag and the drawable; the flag matters only while the
		// checkbox layout is visible.
		tenSelectGoldCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tenselectGoldIsChecked = !tenselectGoldIsChecked;
				if (tenselectGoldIsChecked) {
					tenSelectGoldCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_checked);
				} else {
					tenSelectGoldCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_normal);
				}
			}
		});
		tenSelectsupremacyCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tenselectSupremacyIsChecked = !tenselectSupremacyIsChecked;
				if (tenselectSupremacyIsChecked) {
					tenSelectsupremacyCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_checked);
				} else {
					tenSelectsupremacyCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_normal);
				}
			}
		});
	}

	/**
	 * @Title: showGainGirlMsg
	 * @Description: 提示信息框
	 * @return void 返回类型
	 */
	public void showGainGirlMsg() {
		// Raw data is looked up by the drawn id divided by 1000 with integer division, for example
		// 12003 gives key 12, while showGirlTips uses the full id.
		String girlName = ShowGirlRawDataMgr.getInstance()
				.getData(gainGirlId / 1000).getColorName();
		String s;
		// The fragment count shown is always 1, whatever positive value girlFragment holds.
		if (girlFragment > 0) {
			s = String
					.format("恭喜您通过%1$s获得了%2$s、仕女图碎片%3$s张",
							gainGirlWay[selectType], girlName, 1);
		} else {
			s = String.format("恭喜您通过%1$s获得了%2$s", gainGirlWay[selectType],
					girlName);
		}
		MsgDialog.getInstance().OpenMessage(s);
	}

	/**
	 * @Title: setAllOnClickListeners
	 * @Description: 设置各种监听器
	 * @return void 返回类型
	 */
	public void setAllOnClickListeners() {
		gold_choose_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAniming) {
					ToastMgr.getInstance().showToast("秀女选取中，请稍等");
				} else {
					// tenSelectGoldIsChecked为true，显示金币十连提示
					if (tenSelectGoldCheckBoxLayout.getVisibility() == View.VISIBLE
							&& tenselectGoldIsChecked) {
						showTenSelectMsg(0);
					} else {
						showChooseMsg(0);
					}
				}
			}
		});

		supremacy_choose_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The VIP check comes before the busy check here, so a low-VIP player gets the VIP
				// toast even during an animation.
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getVipLevel() < 3) {
					ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
					return;
				}
				if (isAniming) {
					ToastMgr.getInstance().showToast("秀女选取中，请稍等");
				} else {
					// tenSelectSupremacyIsChecked为true，显示至尊十连提示
					if (tenSelectsupremacyCheckBoxLayout.getVisibility() == View.VISIBLE
							&& tenselectSupremacyIsChecked) {
						showTenSelectMsg(1);
					} else {
						showChooseMsg(1);
					}
				}
			}
		});

	}

	/**
	 * @Title: showChooseMsg
	 * @Description: 发送选秀协议或者显示提示信息
	 * @param ChooseType
	 *            0为金币选秀，1为至尊选秀
	 * @return void 返回类型
	 */
	public void showChooseMsg(int ChooseType) {
		// 是否后宫人数已满
		if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size() >= 80) {
			// Runs when the harem already holds 80 or more girls. Confirm closes the dialog,
			// clears the child window and opens the upgrade page; no draw request is sent.
			final MsgDialog gilrFullMsg = MsgDialog.getInstance();
			gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
			gilrFullMsg.setConfirm("收编").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							HaremViewCreator
									.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
			gilrFullMsg.setCancel("取消").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
			gilrFullMsg.show();
			return;
		}
		// A gold draw needs 100 gold; a supreme draw needs 300 gold and VIP level 3. These prices
		// match the ones shown in the dialog text.
		if (ChooseType == 0) {
			int gold = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGold();
			if (gold < 100) {
				ToastMgr.getInstance().showToast("金币不足，无法金币选秀");
				return;
			}
		} else if (ChooseType == 1) {
			int gold = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGold();
			if (gold < 300) {
				ToastMgr.getInstance().showToast("金币不足，无法至尊选秀");
				return;
			}
			if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getVipLevel() < 3) {
				ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
				return;
			}
		}
		// 设置提示框
		final MsgDialog msg = MsgDialog.getInstance();
		String message;
		// A final copy of ChooseType so the confirm listener can capture it.
		final int combineTypeParameter = ChooseType;

		message = String.format(
				"是否要花费%1$s金币进行%2$s？",
				ChooseType == 0 ? 100
						: 300, chooseStr[ChooseType]);
		msg.setMessage(message);
		// The request is sent only on confirm, with id 4610 and the draw type as its parameter.
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
				// 向协议层发送进行秀女选择
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								4610,
								combineTypeParameter),
						14610);
			}
		});
		msg.setCancel("取消").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * @Title: showTenSelectMsg
	 * @Description: 发送十连选秀协议或者显示提示信息
	 * @param ChooseType
	 * @return void 返回类型
	 */
	public void showTenSelectMsg(int ChooseType) {
		// 是否后宫人数已满
		if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size() >= 80) {
			final MsgDialog gilrFullMsg = MsgDialog.getInstance();
			gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
			gilrFullMsg.setConfirm("收编").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							HaremViewCreator
									.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
			gilrFullMsg.setCancel("取消").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
			gilrFullMsg.show();
			return;
		}
		// Only the harem size is checked before this dialog. The cost shown is ten times the
		// single price: 1000 for gold or 3000 for supreme.
		final MsgDialog msg = MsgDialog.getInstance();
		String message;
		final int combineTypeParameter = ChooseType;
		message = String.format(
				"是否要消耗%1$s金币进行十次%2$s选秀？",
				ChooseType == 0 ? 1000
						: 3000, chooseStr[ChooseType]);
		msg.setMessage(message);
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends id 4613 with the draw type as its parameter.
				msg.close();
				// 向协议层发送进行秀女选择
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								4613,
								combineTypeParameter),
						14613);
			}
		});
		msg.setCancel("取消").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}

	@Override
	public void setwhetherFirsTimeArray(boolean[] whetherFirsTimeArray) {

		// Copies the first two entries, so the caller's array needs at least two elements, and
		// later changes to it are not seen here.
		this.whetherFirsTimeArray[0] = whetherFirsTimeArray[0];
		this.whetherFirsTimeArray[1] = whetherFirsTimeArray[1];

		if (Log.enable) {
			Log.i("chooseGirlView_setwhetherFirsTimeArray", "whetherFirsTimeArray="
					+ Arrays.toString(whetherFirsTimeArray));
		}

	}

	@Override
	public void showFirstTimeImgs() {
		// Each draw type is handled on its own: a true flag shows the badge and hides the ten-draw
		// layout, and false does the reverse.
		if (whetherFirsTimeArray[0]) {
			gainfourstarsImg.setVisibility(View.VISIBLE);
			tenSelectGoldCheckBoxLayout.setVisibility(View.GONE);
		} else {
			 gainfourstarsImg.setVisibility(View.GONE);
			 tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
		}
		if (whetherFirsTimeArray[1]) {
			gainfivestarsImg.setVisibility(View.VISIBLE);
			 tenSelectsupremacyCheckBoxLayout.setVisibility(View.GONE);
		} else {
			gainfivestarsImg.setVisibility(View.GONE);
			 tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void changeFirstTimeImgs() {
		// Uses the stored selectType and only switches the badge off and the ten-draw layout on,
		// and only when the flag for that type is already false.
		if (selectType == 0) {
			if (!whetherFirsTimeArray[0]) {
				gainfourstarsImg.setVisibility(View.GONE);
				tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (!whetherFirsTimeArray[1]) {
				gainfivestarsImg.setVisibility(View.GONE);
				tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setGainGirlId(int id) {
		gainGirlId = id;
	}

	@Override
	public void startAnim(int selectType) {
		// The parameter shadows the field; it animates the stored gainGirlId, so setGainGirlId
		// must come first. Values other than 0 or 1 start nothing.
		if (selectType == 0) {
			goldcarAnim.setAnim(goldChoosePhoto, gainGirlId);
			goldChoosePhoto.startAnimation(goldcarAnim);
		} else if (selectType == 1) {
			supremacycarAnim.setAnim(supremacyChoosePhoto, gainGirlId);
			supremacyChoosePhoto.startAnimation(supremacycarAnim);
		}

	}

	@Override
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	@Override
	public void setGirlFragment(int fragments) {
		this.girlFragment = fragments;
	}

	@Override
	public void showGirlTips() {
		// Looks up the player's show girl by the full drawn id and hands it to the detail panel.
		ShowGirl showGirl = GameModel
				.getInstance()
				.getModelDataRoot()
				.getShowGirlModelData()
				.getShowGirl(gainGirlId);
		showGirlTips.setShowGirlInfo(showGirl);
	}

	@Override
	public void setTenSelectIds(int[] gainTenIdsArr) {
		this.gainTenIdsArr = gainTenIdsArr;
	}

	@Override
	public void showContinuationSucessMsg(int selectType, int fragments) {
		// Inflates a fresh popup and fills it from the stored ten-draw ids. setTenSelectIds must
		// run first, otherwise the array created with this view is shown.
		ChooseContinuationSucessView view = (ChooseContinuationSucessView) GameMain
				.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.choose_continuation_sucess_view, null);
		view.showInfo(selectType, fragments, gainTenIdsArr);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}

}
