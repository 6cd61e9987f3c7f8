/*
 * Handles message -3900 by showing the help page cards and sending the help view to the page the
 * message asks for. The bundle's "type" picks the lookup: 1 uses the "viewTag" string as a layout
 * key, and 2 uses "buildingId". The remaining declared types pass the type itself to HelpToUrl.
 */
package com.pelmebex.sanguo.view.help;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;

public class HelpViewCreator implements IBindable {


	/** 显示帮助页面，按消息中的类型打开对应的帮助地址 */
	@BindToMessage(-3900)
	public void help_show(Message msg) {

		// showPageCards with the help layout returns the card set. Its selected view is cast to
		// HelpView, so the help layout's selected card has to be a HelpView.
		PageCard pageCards = QuestionPostViewCreator
				.showPageCards(R.layout.help);
		HelpView helpView = (HelpView) pageCards.getSelectedView();
		// With no data bundle the cards are still shown, but openHelp is never called.
		if (msg.getData() != null) {
			Bundle bundle = msg.getData();

			// Bundle.getInt returns 0 for a missing "type". Zero matches no branch, so openHelp is
			// not called.
			if (bundle.getInt("type") == HelpToView.HELP_TYPE_PAGECARD) {
				// 根据PageCard
				helpView.openHelp(HelpToView.getHelpUrl(bundle
						.getString("viewTag")));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_BUILDING) {
				// 根据建筑跳转： 对应帮助页面2
				helpView.openHelp((HelpToView.HelpToBuildingUrl(bundle
						.getInt("buildingId"))));

			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_WARPATHDIALOG) {
				// 对应帮助页面8.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_RAIDERS) {
				// 对应帮助页面9.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_NPCLEGION) {
				// NPC部队： 对应帮助页面10.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_WORLD_CITY_DIALOG) {
				// 世界城池： 对应帮助页面11.1

				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));

			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_LOCLA_DIALOG) {
				// 中立城： 对应帮助页面12.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_RES_LANG_DIALOG) {
				// 粮草耗尽： 对应帮助页面13.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));

			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_RES_SILVER_DIALOG) {
				// 银两枯竭： 对应帮助页面8.3
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			} else if (bundle.getInt("type") == HelpToView.HELP_TYPE_SEIGE_CITY) {
				// 攻城： 对应帮助页面18.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			}else if (bundle.getInt("type") == HelpToView.HELP_TYPE_MINEFIGHT) {
				// 铜矿战： 对应帮助页面20.1
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			}else if (bundle.getInt("type") == HelpToView.HELP_TYPE_KINDOMFIGHT) {
				// 国战系统 帮助
				String url = HelpToView.HelpToUrl(bundle
						.getInt("type"));
				// The two kingdom fight types log the resolved URL before opening it; apart from
				// that they take the same HelpToUrl path as the types above.
				Log.d("HelpViewCreator", "国战系统帮助URL:"+url);
				helpView.openHelp(url);
			}else if(bundle.getInt("type") == HelpToView.HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE){
				String url = HelpToView.HelpToUrl(bundle
						.getInt("type"));
				Log.d("HelpViewCreator", "国战系统威势值帮助URL:"+url);
				helpView.openHelp(url);
			}else if(bundle.getInt("type")==HelpToView.HELO_TYPE_SHOWGIRL_BUY_JUNLING){
				//招募军令获取美人
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			}else if(bundle.getInt("type")==HelpToView.HELO_TYPE_SHOWGIRL_GET_JUNGONG){
				//招募军工美人
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			}else if(bundle.getInt("type")==HelpToView.HELO_TYPE_BOSS_VIEW){
				//远征
				helpView.openHelp((HelpToView.HelpToUrl(bundle
						.getInt("type"))));
			}
		}
	}
	
	@Override
	public boolean isBindValid() {
		// Always true, so the -3900 binding stays valid for as long as it is bound.
		return true;
	}
}
