/*
 * Declares the update calls for one applicant entry in the sign-up list: head image, name, rank
 * name and arena ranking.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightApplyListItemView extends IGameViewBase {

	// 更新头像
	public void updateHead(int headId);
	// 更新名字
	public void updateName(String name);
	// 更新排名等级
	public void updateRankName(int rankId);
	// 更新排名数字
	public void updateArenaRankingId(int arenaRankingId);
}
