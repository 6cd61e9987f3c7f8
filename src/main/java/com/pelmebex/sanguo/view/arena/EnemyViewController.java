/*
 * Wires one opponent row's click targets to server requests when the row attaches. Clicking the
 * head challenges that opponent with protocol 2605, sending the enemy id, the enemy's ranking and
 * the player's ranking read from the view. If the row's displayed name matches the player's own
 * nickname, only a toast is shown instead. Clicking the name requests protocol 407 for that name.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class EnemyViewController extends GameViewControllerBase<IEnemyView> {

	public EnemyViewController(IEnemyView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		getViewInterface().setEnemyOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int enemyId = getViewInterface().getEnemyId();
				int enemyRanking = getViewInterface().getEnemyRanking();
				int playRanking = getViewInterface().getPlayerCurrentRanking();
				String enemyName = getViewInterface().getEnemyName();
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				// Self-detection compares names, not ids, so it relies on the label text equaling
				// the nickname exactly.
				if(!nickName.equals(enemyName)){
					GameMain.getInstance().sendMsgToServer(ProtocolDefine
							.makeProtocolMsg(2605, enemyId
									, enemyRanking, playRanking), -506);
				}else{
					ToastMgr.getInstance().showToast("不能挑战自己");
				}
			}
		});
		
		// 显示玩家信息
		getViewInterface().setEnemyNameOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String enemyName = getViewInterface().getEnemyName();
				
				// Uses sendMsgToServerCheckWaiting with id 10403, while the challenge request uses
				// sendMsgToServer with -506.
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine
						.makeProtocolMsg(407, enemyName), 10403);
			}
		});
		
	}

}
