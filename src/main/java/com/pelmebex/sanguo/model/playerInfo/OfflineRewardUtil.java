/*
 * Collects offline reward entries in the order they are added, then either sums them or turns them
 * into display text. getRewardText writes each entry separately, while getTotalRewardText sums all
 * entries first and writes one line.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.List;

public class OfflineRewardUtil
{

	private List<OfflineReward> list = null;

	public OfflineRewardUtil()
	{
		list = new ArrayList<OfflineReward>();
	}

	public void addOfflineReward(OfflineReward data)
	{
		list.add(data);
	}

	/**
	 * Adds each field into a fresh zeroed object, so an empty list gives all zeros and the stored
	 * entries are left unchanged; sums past Integer.MAX_VALUE wrap to negative.
	 */
	public OfflineReward getTotalOfflineReward()
	{
		OfflineReward ret = new OfflineReward();
		for (int i = 0; i < list.size(); i++)
		{
			OfflineReward data = list.get(i);
			ret.gold += data.gold;
			ret.silver += data.silver;
			ret.weiwang += data.weiwang;
			ret.hunshi += data.hunshi;
			ret.jungong += data.jungong;
		}
		return ret;
	}

	public String getRewardText(String content)
	{
		String rewardInfo = "";
		int vipLv = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		for (int i = 0; i < list.size(); i++)
		{
			OfflineReward item = list.get(i);
			rewardInfo += formatRewardString(item);
			// The VIP note is placed only after the first entry. Example: two entries and VIP
			// level 3 give "<first entry>.您的VIP等级为3级,额外获得<second entry>."; with one entry or VIP 0
			// no note appears.
			if (vipLv > 0 && list.size() > 1 && i == 0)
			{
				rewardInfo += String.format("您的VIP等级为%d级,额外获得",vipLv);
			}
		}
		return content + rewardInfo;
	}

	/**
	 * Each positive amount adds its RewardType text and a comma, in the order gold, silver,
	 * weiwang, hunshi, jungong; zero or negative amounts are skipped. An all-zero entry yields
	 * just ".".
	 */
	public String formatRewardString(OfflineReward item)
	{
		String rewardInfo = "";
		if (item.gold > 0)
			rewardInfo += (RewardType.getRewardInfoByTypeAndNum(4, item.gold) + ",");
		if (item.silver > 0)
			rewardInfo += (RewardType.getRewardInfoByTypeAndNum(3, item.silver) + ",");
		if (item.weiwang > 0)
			rewardInfo += (RewardType.getRewardInfoByTypeAndNum(7, item.weiwang) + ",");
		if (item.hunshi > 0)
			rewardInfo += (RewardType.getRewardInfoByTypeAndNum(8, item.hunshi) + ",");
		if (item.jungong > 0)
			rewardInfo += (RewardType.getRewardInfoByTypeAndNum(5, item.jungong) + ",");

		// 去掉末尾的逗号
		if (rewardInfo.length() > 0)
			rewardInfo =
					rewardInfo.substring(0, rewardInfo.length() - 1);

		// A period is always appended, even when no amount was written.
		rewardInfo += ".";

		return rewardInfo;
	}

	/**
	 * Works on the summed entry, so the text names each kind of reward once with its total.
	 */
	public String getTotalRewardText(String content)
	{
		OfflineReward ret = getTotalOfflineReward();
		String str = formatRewardString(ret);
		
		return content + str;
	}
}
