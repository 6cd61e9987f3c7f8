package com.pelmebex.sanguo.model.playerInfo;

import com.pelmebex.lib.model.ModelDataSimple;

/*
 * 在线奖励数据
 */
public class OnlineReward extends ModelDataSimple {
}
