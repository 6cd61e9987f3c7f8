/*
 * Maps a server reply, identified by a message id and a result code, to a text shown to the
 * player, and decides whether it appears as a modal dialog or a toast. The static DATA table holds
 * one entry per (message id, result code) pair with a display type and a default text, and two
 * linear scans answer whether an id is known and which entry matches a pair. checkMessageResult is
 * the entry point: it reads the result code from index 0 of the JSONArray carried by an Android
 * Message, finds the entry, rebuilds the text for some ids from extra array elements or local
 * GameModel data, and shows it. Replies whose id has no entry at all are ignored.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * One row of the reply table; instances are built only inside DATA, and nothing assigns the
 * package-private fields after construction.
 */
public class MessageResult {
	
	
	/**
	 * Lookups scan this array in order and stop at the first match, so when a pair appears twice,
	 * as message 11600 with code 1 does, only the earlier entry is returned. The type column is
	 * read only as zero versus non-zero: 0 opens a dialog, and both 1 and 2 show a toast. Entries
	 * with code -1 are not read by checkMessageResult, which handles -1 before looking up a row.
	 * For an id such as 12200, whose only row has code -1, that row's job is to make
	 * hasMessageResult true so the reply gets checked at all.
	 */
	private static final MessageResult[] DATA = {
		new MessageResult((short)10204, 1, 1, "名字已被使用"),
		new MessageResult((short)10204, 2, 1, "名字非法"),
		
		new MessageResult((short)11003, 2, 1, "等级不可超过主城等级"),
		
		new MessageResult((short)11309, 1, 1, "本日征收次数已用完"),
		new MessageResult((short)11309, 2, 1, "征收CD中"),
		new MessageResult((short)11309, 0, 2, "征收获得XXX银币，10金币，向军团捐献XX银币"),
		new MessageResult((short)11309, 3, 1, "银币将超过上限，征收失败"),
		
		new MessageResult((short)11310, 1, 1, "金币不足"),
		new MessageResult((short)11310, 2, 1, "银币将超过上限，征收失败"),
		new MessageResult((short)11310, 0, 2, "征收获得XXX银币，10金币，向军团捐献XX银币"),

		new MessageResult((short)11306, 1, 1, "价格已发生变化"),
		new MessageResult((short)11306, 3, 1, "银币不足"),
		new MessageResult((short)11306, 4, 1, "粮食将超过上限，购买失败"),
		
		new MessageResult((short)11304, 1, 1, "价格已发生变化"),
		new MessageResult((short)11305, 1, 1, "价格已发生变化"),
		
		new MessageResult((short)11304, 3, 1, "银币不足"),
		new MessageResult((short)11304, 2, 1, "今日交易量已满，可升级市场刷新"),
		new MessageResult((short)11305, 2, 1, "今日交易量已满，可升级市场刷新"),
		new MessageResult((short)11305, 3, 1, "粮草不足"),
		new MessageResult((short)11305, 4, 1, "银币将超过上限，卖出失败"),
		new MessageResult((short)11304, 4, 1, "粮食将超过上限，购买失败"),

		new MessageResult((short)10903, 1, 1, "一天最多可以投资三次"),
		new MessageResult((short)10903, 2, 1, "银币不足"),
		new MessageResult((short)10903, 3, 1, "城池繁荣度已达到上限"),
		
		//战斗相关所有消息
		new MessageResult((short)11103, 9, 1, "您的兵力空虚，请补充兵力"), //兵力为零，无法发动战斗
		new MessageResult((short)11103, 8, 1, "不能攻打盟国玩家"), 
		new MessageResult((short)11103, 7, 1, "军令冷却中"),
		new MessageResult((short)11103, 6, 1, "军令不足"),
		new MessageResult((short)11103, 5, 1, "您的阵上没有武将，请先布阵"),
		new MessageResult((short)11103, 3, 1, "只能攻打同等级地区的玩家"),
		new MessageResult((short)11103, 2, 1, "冬季不能攻打玩家"),
		new MessageResult((short)11103, 1, 1, "不可攻打处于保护状态的玩家"),
		new MessageResult((short)11103, -1, 1, "非法操作"),
		
		
		new MessageResult((short)10826, 3, 0, "武将已达到主城等级，不可再进行训练，请先升级主城"),
		new MessageResult((short)10826, 4, 0, "突飞CD冷却中"),
		
		new MessageResult((short)10817, 1, 1, "金币不足"),
		new MessageResult((short)10817, 2, 1, "军功不足"),
		
		new MessageResult((short)10827, 1, 1, "金币不足"),
		
		new MessageResult((short)10821, 2, 1, "银币不足"),
		new MessageResult((short)10821, 3, 0, "武将已达到主城等级，不可再进行训练，请先升级主城"),
		new MessageResult((short)10821, 1, 1, "金币不足"),
		
		new MessageResult((short)10824, 1, 1, "金币不足"),
		
		new MessageResult((short)10820, 1, 1, "军机处等级不够"),
		new MessageResult((short)10820, 3, 1, "该科技已达到顶级"),
		
		new MessageResult((short)10804, 3, 1, "该物品已被装备"),
		new MessageResult((short)10804, 4, 1, "仓库已满，换装失败"),
		new MessageResult((short)10805, 1, 1, "仓库已满，装备不能卸下"),
		
		new MessageResult((short)10811, 1, 1, "银币不足"),
		
		new MessageResult((short)10812, 3, 1, "武将不可全部下野"),
		
		new MessageResult((short)10815, 1, 1, "该阵型已设为默认"),
		
		new MessageResult((short)10813, 1, 1, "金币不足"),
		
		//商店相关消息
		new MessageResult((short)10505, 0, 1, "购买成功"),
		new MessageResult((short)10505, 1, 1, "金币不足"),
		
		new MessageResult((short)10506, 1, 1, "仓库已满"),
		
		new MessageResult((short)10503, 1, 1, "银币将超过上限，卖出失败"),
		new MessageResult((short)10503, 2, 1, "2级以上物品不可卖出，请降级后再卖"),
		new MessageResult((short)10503, 0, 2, "卖出获得XXX银币"),
		
		new MessageResult((short)10502, 1, 1, "银币将超过上限，降级失败"),
		new MessageResult((short)10502, 0, 2, "降级获得XXX银币"),
		
		new MessageResult((short)10501, 3, 1, "成功率已发生变化，请重试"),
		new MessageResult((short)10501, 4, 1, "运气不好，失败了，退还XX银币"),
		new MessageResult((short)10501, 5, 1, "CD时间还未冷却"),
		new MessageResult((short)10501, 6, 1, "金币不足"),
		
		new MessageResult((short)10512, 1, 1, "金币不足"),
		new MessageResult((short)10512, 4, 1, "今日限购完毕"),
		new MessageResult((short)10512, 5, 1, "您等级低于该物品等级，不可购买"),
		new MessageResult((short)10512, 0, 1, "获得XXX"),
		new MessageResult((short)10512, 2, 0, "仓库已满，请到仓库中领取，2天未领，系统将自动回收"),
		new MessageResult((short)10512, 3, 1, "购买CD中"),
		
		new MessageResult((short)10510, 4, 1, "银币将超过上限，卖出失败"),
		new MessageResult((short)10510, 2, 1, "商人不存在"),
		new MessageResult((short)10510, 3, 1, "委派CD未冷却"),
		
		//资源采集相关消息
		new MessageResult((short)11201, 5, 1, "您的兵力空虚，请补充兵力"), //兵力为零，无法发动农田占领
		new MessageResult((short)11201, 4, 1, "您的阵上没有武将，请先布阵"), //无武将无法占领
		new MessageResult((short)11201, 2, 0, "超出你能占领的农田数量，可以先放弃已拥有的农田再占领"), //超出上限
		new MessageResult((short)11201, 1, 1, "冬季不能占领未抢收的农田"), //冬季不可以占领未被别人占领的农田
		new MessageResult((short)11201, -1002, 1, "军令CD未冷却"), 
		new MessageResult((short)11201, -1001, 1, "军令不足,无法占领农田"),
		
		new MessageResult((short)11204, 5, 1, "您的兵力空虚，请补充兵力"), //兵力为零，无法发动银矿占领
		new MessageResult((short)11204, 4, 1, "您的阵上没有武将，请先布阵"), //无武将无法占领
		new MessageResult((short)11204, 2, 0, "超出你能占领的银矿数量，可以先放弃已拥有的银矿再占领"), //超出上限
		new MessageResult((short)11204, 1, 1, "冬季不能占领未抢收的银矿"), //冬季不可以占领未被别人占领的银矿
		new MessageResult((short)11204, -1001, 1, "军令不足,无法占领银矿"),
		new MessageResult((short)11204, -1002, 1, "军令CD未冷却"),
		
		new MessageResult((short)11202, 1, 1, "已过抢收时间啦"), //已拥有后已经过了收获的时间了
		new MessageResult((short)11202, 2, 1, "正在抢收中"), //正在抢收还差多久多久收获
		new MessageResult((short)11205, 1, 1, "已过抢收时间啦"),
		new MessageResult((short)11205, 2, 1, "正在抢收中"), 
		new MessageResult((short)11202, 3, 1, "农田信息已发生变化"),
		new MessageResult((short)11205, 3, 1, "银矿信息已发生变化"),
		
		new MessageResult((short)10603, 1, 1, "通关当前势力才能进入下个势力"),
		
		//新野相关
		new MessageResult((short)10601, 5, 1, "您的阵上没有武将，请先布阵"),
		new MessageResult((short)10601, 6, 1, "您的兵力空虚，请补充兵力"),
		new MessageResult((short)10601, 2, 1, "军令CD未冷却"),
		new MessageResult((short)10601, 4, 1, "金币不足"),
		new MessageResult((short)10601, 3, 0, "军令不足，无法征战"),
		
		new MessageResult((short)10902, 0, 1, "迁徙成功"),
		new MessageResult((short)10902, 1, 1, "必须先击败董卓势力"),
		new MessageResult((short)10902, 3, 1, "您的等级不可超过城池等级上限"),
		new MessageResult((short)10902, 4, 1, "只能迁入本国城池和所有文化中心"),
		
		new MessageResult((short)10904, 1, 1, "该国已人满为患，请另选国家"),
		new MessageResult((short)10904, 0, 1, "成功加入XX国"),
		
		new MessageResult((short)11101, 0, 1, "旗号更改成功"),
		new MessageResult((short)11102, 0, 1, "留言修改成功"),
		
		new MessageResult((short)11302, 1, 1, "招募义兵CD冷却中"),
		
		new MessageResult((short)11600, 1, 1, "威望不足"),
		
		new MessageResult((short)11404, 1, 1, "目标不存在"),
		new MessageResult((short)11404, 0, 1, "发送成功"),
		
		new MessageResult((short)11501, 1, 0, "每天只能完成6次日常任务，您已经没有次数了"),
		
		new MessageResult((short)11601, 2, 1, "银币将超过上限，领取失败"),
		new MessageResult((short)11600, 1, 1, "威望不足，可攻打敌对玩家获取"),
		
		new MessageResult((short)12006, 1, 1, "该玩家已离开队伍"),
		
		new MessageResult((short)11705, 0, 1, "创建成功"),
		new MessageResult((short)11705, 1, 1, "军功不足"),
		new MessageResult((short)11705, 2, 1, "该军团已存在"),
		new MessageResult((short)11705, 3, 1, "军团名不可超过6个字"),
		new MessageResult((short)11705, 4, 1, "军团名不可为空"),
		new MessageResult((short)11705, 5, 1, "军团宣言不可超过40字"),
		new MessageResult((short)11705, 6, 1, "军团宣言不可为空"),
		
		new MessageResult((short)11706, 0, 1, "申请已发出，请等待团长审核"),
		new MessageResult((short)11706, 1, 1, "加入宣言不可为空"),
		new MessageResult((short)11706, 2, 1, "加入宣言不可超过40字"),
		new MessageResult((short)11706, 3, 1, "军团信息已发生变化，请重试"),
		new MessageResult((short)11706, 4, 1, "只能加入和你同国家的军团"),
		
		new MessageResult((short)11707, 0, 1, "已取消申请"),
		new MessageResult((short)11707, 1, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11714, 0, 1, "通过申请"),
		new MessageResult((short)11714, 1, 1, "军团人数已满，请先提升军团人数上限"),
		new MessageResult((short)11714, 2, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11715, 0, 1, "已拒绝请求"),
		new MessageResult((short)11715, 1, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11716, 0, 1, "踢出成功"),
		new MessageResult((short)11716, 1, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11721, 0, 1, "您已经退出了军团"),
		
		new MessageResult((short)11708, 0, 1, "退出成功"),
		new MessageResult((short)11708, 1, 1, "军团信息已发生变化，请重试"),
		new MessageResult((short)11708, 2, 1, "请先转让团长再退出"),
		
		new MessageResult((short)11710, 0, 1, "留言修改成功！"),
		
		new MessageResult((short)11718, 0, 1, "修改成功"),
		new MessageResult((short)11718, 1, 1, "军团宣言不可为空"),
		new MessageResult((short)11718, 2, 1, "军团宣言不可超过40字"),
		
		new MessageResult((short)11709, 0, 1, "升级成功"),
		new MessageResult((short)11709, 1, 1, "金币不足"),
		
		new MessageResult((short)11717, 0, 1, "团长转让成功"),
		new MessageResult((short)11717, 1, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11720, 0, 1, "邮件群发成功"),
		
		new MessageResult((short)11713, 0, 1, "默认设置成功"),
		
		new MessageResult((short)11712, 0, 1, "捐献成功"),
		new MessageResult((short)11712, 1, 1, "银币不足"),
		new MessageResult((short)11712, 2, 1, "今日捐献已满"),
		new MessageResult((short)11712, 3, 1, "科技等级不可超过军团等级，捐献失败"),
		new MessageResult((short)11712, 4, 1, "已达到顶级"),
		new MessageResult((short)11712, 5, 1, "军团信息已发生变化，请重试"),
		
		new MessageResult((short)11711, 0, 1, "升官成功"),
		new MessageResult((short)11711, 2, 1, "您的贡献不够，无法升职"),
		new MessageResult((short)11711, 3, 1, "军团信息有变化，请重试"),
		
		new MessageResult((short)11902, 1, 1, "金币不足"),
		new MessageResult((short)11902, 2, 1, "CD已经结束"),
		
		//武将转生
		new MessageResult((short)10828, -1, 1, "非法操作"),
		new MessageResult((short)10828, 0, 1, "转生成功，部队等级已增加"),
		new MessageResult((short)10828, 1, 1, "武将级别未达到转生要求"),
				
		new MessageResult((short)10401, 0, 1, "购买成功"),
		new MessageResult((short)10401, 1, 1, "今日购买已达数量上限"),
		new MessageResult((short)10401, 2, 1, "金币不足"),
		new MessageResult((short)10401, 3, 1, "军令已达到上限"),
		
		//藏宝阁系统
		new MessageResult((short)12200, -1, 1, "非法操作"),
		
		//作坊
		new MessageResult((short)12201, -1, 1, "非法操作"),
		new MessageResult((short)12201, 1, 1, "热销商品已发生变化，请重试"),
		new MessageResult((short)12201, 11, 1, "已达到库存上限，请升级作坊提升库存上限"),
		new MessageResult((short)12201, 12, 1, "金币不足"),
		
		new MessageResult((short)12202, -1, 1, "非法操作"),
		new MessageResult((short)12202, 1, 1, "热销商品已发生变化，请重试"),
		new MessageResult((short)12202, 2, 1, "物价已发生变化，请重试"),
		
		new MessageResult((short)12203, -1, 1, "非法操作"),
		
		//擂台
		new MessageResult((short)12600, -1, 1, "非法操作"),
		new MessageResult((short)12601, -1, 1, "非法操作"),
		new MessageResult((short)12601, 1, 1, "金币不足"),
		
		new MessageResult((short)12602, -1, 1, "非法操作"),
		new MessageResult((short)12602, 1, 1, "金币不足"),
		
		new MessageResult((short)12604, -1, 1, "非法操作"),
		new MessageResult((short)12604, 1, 1, "每年冬季晚上10点结算本期奖励"),
		
		new MessageResult((short)12605, -1, 1, "非法操作"),
		new MessageResult((short)12605, 1, 1, "挑战CD冷却中"),
		new MessageResult((short)12605, 2, 1, "您已没有挑战次数了"),
		new MessageResult((short)12605, 3, 1, "挑战对象排名发生变化"),
		new MessageResult((short)12605, 4, 1, "您的排名已发生变化，请重试"),
		
		//储君大战相关
		new MessageResult((short)12902, 2, 1, "您已是储君了，无需再战"),
		new MessageResult((short)12902, 4, 1, "储君争夺已结束，请耐心等候储君决赛"),
		
		//官员档案
		new MessageResult((short)12908, -1, 1, "非法操作"),
		new MessageResult((short)12908, 1, 1, "该位置已设官员"),
		new MessageResult((short)12908, 2, 1, "不存在该名字的玩家"),
		new MessageResult((short)12908, 3, 1, "该玩家已是大臣，不可重复任命"),
		new MessageResult((short)12908, 4, 1, "只能为本国玩家封官"),
		
		
		new MessageResult((short)12904, 1, 1, "您已领取该奖励"),
		
		new MessageResult((short)12907, 1, 1, "金币不足"),
		
		new MessageResult((short)12903, 3, 1, "银币不足"),
		
		//杂货铺
		new MessageResult((short)13001, -1, 1, "非法操作"),
		new MessageResult((short)13001, 1, 1, "银票不足，无法买入"),
		new MessageResult((short)13001, 2, 1, "仓位不足，无法买入"),
		new MessageResult((short)13001, 3, 1, "贸易冷却中，无法买入"),
		new MessageResult((short)13001, 4, 1, "请在9：00-24：00开市期间进行贸易"),
		new MessageResult((short)13002, -1, 1, "非法操作"),
		new MessageResult((short)13002, 1, 1, "银票将超出上限无法卖出"),
		new MessageResult((short)13002, 2, 1, "贸易冷却中，无法卖出"),
		new MessageResult((short)13002, 3, 1, "请在9：00-24：00开市期间进行贸易"),
		new MessageResult((short)13005, 1, 1, "金币不足"),
		new MessageResult((short)13005, 2, 1, "贸易冷却已过，无需清除"),
		new MessageResult((short)13003, 1, 1, "银币将超出上限，无法兑换"),
		
		//铁匠铺
		new MessageResult((short)13101, -1, 1, "非法操作"),
		new MessageResult((short)13110, -1, 1, "非法操作"),
		new MessageResult((short)13110, 1, 1, "该矿已被本国占领"),
		new MessageResult((short)13110, 2, 1, "该矿已被盟国占领"),
		new MessageResult((short)13110, 3, 1, "该矿中无人，不可攻击"),
		new MessageResult((short)13103, -1, 1, "非法操作"),
		new MessageResult((short)13103, 1, 1, "该矿已被敌国占领"),
		new MessageResult((short)13103, 2, 1, "兵力不足"),
		new MessageResult((short)13106, -1, 1, "非法操作"),
		new MessageResult((short)13106, 1, 1, "只能扰乱敌军占领的银矿"),
		new MessageResult((short)13106, 2, 1, "只能扰乱敌军占领的银矿"),
		
		
		//国战相关
		new MessageResult((short)13317, 1, 1, "还没有到达进入战场的时间"),
		new MessageResult((short)13316, 1, 1, "失败"),
		new MessageResult((short)13304, 1, 1, "失败"),
		new MessageResult((short)13313, 1, 1, "失败"),
		
		new MessageResult((short)13300, 1, 1, "没到报名时间"),
		new MessageResult((short)13300, 2, 1, "参战优先级不够，报名失败"),
		new MessageResult((short)13307, 1, 1, "只有连任第一年才可以更改国号"),
		new MessageResult((short)13307, 2, 1, "只有通过国战取得得王位才可以更改国号"),
		new MessageResult((short)13307, 3, 1, "您已确立国号，无法修改"),
		
		new MessageResult((short)13303, 1, 1, "在当前国战了的名单列表中"),
		new MessageResult((short)13303, 2, 1, "没到观战时间"),
		
		new MessageResult((short)13309, 1, 1, "已经助威过"),
		new MessageResult((short)13309, 2, 1, "请对自己的国家进行助威"),
		
		new MessageResult((short)13308, 0, 1, "鼓舞成功"),
		new MessageResult((short)13308, 1, 1, "您已鼓舞到最高状态了"),
		new MessageResult((short)13308, 2, 1, "鼓舞失败"),
		new MessageResult((short)13308, 3, 1, "军功不足"),
		new MessageResult((short)13308, 4, 1, "金币不足"),
		
		new MessageResult((short)13305, 1, 1, "不在单挑报名时间内"),
		new MessageResult((short)13305, 2, 1, "你已经参加过单挑，无法再报名！"),
		new MessageResult((short)13305, 3, 1, "参战优先级不够，单挑报名失败"),
		new MessageResult((short)13305, 4, 1, "阵上没有武将"),
		
		new MessageResult((short)13302, 1, 1, "没到参战时间"),
		new MessageResult((short)13302, 2, 1, "没有到参加该玩家场次的国战"),
		new MessageResult((short)13302, 3, 1, "没到参战时间"),
		new MessageResult((short)13302, 4, 1, "参战人数已满无法入场，请观战"),
		
		new MessageResult((short)13310, 3, 1, "未到赏赐领取时间"),
		new MessageResult((short)13310, 4, 1, "汉献帝在位时没有赏赐发放"),
		
		//华佗技能相关
		new MessageResult((short)13700, 1, 1, "失败"),
		
		new MessageResult((short)13701, 1, 1, "金币不足"),
		new MessageResult((short)13701, 2, 1, "没有打败华佗"),
		new MessageResult((short)13701, 3, 1, "vip等级不足"),
		
		new MessageResult((short)13702, 1, 1, "宝石不足"),
		new MessageResult((short)13702, 2, 1, "没有打败吕布"),
		new MessageResult((short)13702, 3, 1, "科技等级不够"),
		new MessageResult((short)13703, 2, 1, "打败吕布后才能使用镶嵌功能。"),
		new MessageResult((short)13703, 3, 1, "该装备已镶有战魂，无法重复镶嵌。"),
		new MessageResult((short)13703, 4, 1, "没有该等级的宝石"),
		new MessageResult((short)13704, 1, 1, "金币不足，无法拆卸。"),
		new MessageResult((short)13704, 2, 1, "没有打败吕布"),
		new MessageResult((short)13704, 3, 1, "没有镶嵌过宝石"),
		new MessageResult((short)13705, 2, 1, "已达到限购数量，不可兑换"),
		
		//招募活动
		new MessageResult((short)14102, 1, 1, "找不到此人，请确认该玩家是否在本服"),
		new MessageResult((short)14102, 2, 1, "对方推荐人已达上限，请填写其他推荐人"),
		
		//科举答题相关
		new MessageResult((short)14301, 1, 1, "当前不在科举考试时间内，无法答题"),
		new MessageResult((short)14301, 2, 1, "今日已无答题次数，无法答题"),
		new MessageResult((short)14301, 3, 1, "您不是殿试人员，无法答题"),
		new MessageResult((short)14301, 4, 1, "您已领取过今日科举奖励，不可继续答题"),
		
		new MessageResult((short)14304, 1, 1, "您已领取过今日科举奖励，不可重复领取"),
		new MessageResult((short)14304, 2, 1, "击败华佗之后才可领取科举奖励"),
		new MessageResult((short)14304, 3, 1, "请在今日21：30殿试结束之后再来领取殿试奖励"),
		new MessageResult((short)14304, 4, 1, "最高分为0时，无法领取奖励"),
		
		
		new MessageResult((short)14705, 1, 1, "晋级赛未开始"),
		new MessageResult((short)14705, 2, 1, "轮空"),
	};
	
	/**
	 * Second half of the lookup key, compared with the integer at index 0 of the reply array.
	 */
	int resultCode;
	/**
	 * Stored as short but compared against the int Message.what by widening, so a key only matches
	 * ids that fit in a short; every id in DATA does.
	 */
	short msgId;
	/**
	 * Default text, which checkMessageResult may replace for certain ids before display.
	 */
	String tipMsg;
	/**
	 * 0 opens a dialog in checkMessageResult; any other value shows a toast.
	 */
	int type;
	
	/**
	 * Arguments come in the order id, code, type, text, which differs from the field order above,
	 * so new table rows must follow this signature.
	 */
	public MessageResult(short msgId, int resultCode , int type ,String msg) {
		this.tipMsg = msg;
		this.msgId = msgId;
		this.resultCode = resultCode;
		this.type = type;
	}
	
	
	/**
	 * Walks every row until both the id and the code match and returns that row, or null when none
	 * does. For example (11600, 1) returns the first of the two rows with that pair. Each call
	 * costs a scan over a few hundred entries.
	 */
	public final static MessageResult getMessageResult(int msgId,int resultCode) {
		MessageResult result = null;
		for (MessageResult e : DATA) {
			if (e.msgId == msgId && e.resultCode == resultCode) {
				result = e;
				break;
			}
		}
		return result;
	}
	
	/**
	 * True as soon as any row carries this id, whatever its result code. checkMessageResult uses
	 * this as a gate, so a known id with an unlisted code still passes here.
	 */
	public final static boolean hasMessageResult(int msgId) {
		boolean result = false;
		for (MessageResult e : DATA) {
			if (e.msgId == msgId) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public final short getMsgId() {
		return msgId;
	}
	
	public final int getResultCode() {
		return resultCode;
	}
	
	public final int getType() {
		return type;
	}
	
	/**
	 * Returns the table text only; the dynamic wording built in checkMessageResult is not stored
	 * back here.
	 */
	public final String getTipMsg() {
		return tipMsg;
	}
	
	/**
	 * 校验收到的消息结果是否有异常
	 * @param msg
	 */
	public static void checkMessageResult(Message msg){
		// Any reply whose id is absent from DATA returns here without a log or display, even if it
		// carries an error code.
		if(hasMessageResult(msg.what)){
			if(Log.enable){
				Log.w("checkMessageResult", "checkMessageResult : " + msg);
			}
			// The cast requires obj to be a JSONArray; any other type throws ClassCastException
			// here.
			JSONArray ja = (JSONArray)msg.obj;
			// optInt returns 0 when index 0 is missing or not numeric, so an empty array, or one
			// starting with a non-numeric string, is treated as code 0.
			int resultCode = ja.optInt(0);
			//非法操作
			if (resultCode == -1) {
				ToastMgr.getInstance().showToast("非法操作!");
			}else {
				//没有处理该返回码的相关消息
				MessageResult mr = getMessageResult(msg.what, resultCode);
				// No row for this pair: a non-zero code is only logged when logging is enabled,
				// and code 0 shows nothing. For example, message 10204 with code 0 has no row and
				// stays silent.
				if (mr == null) {
					if (resultCode != 0) {//只针对错误处理，正确处理不管
						if (Log.enable)
							Log.w("checkMessageResult", "checkMessageResult 未处理结果码: " + resultCode);
					}
				}else{
					//强征，征收返回0的处理
					//强征征收特殊处理结果
					//强征
					String tip = mr.getTipMsg();
					// Layout for this id: index 1 silver, index 2 gold, index 3 a contribution
					// flag. For example, [0, 500, 10, true] gives a text with 500 silver, 10 gold,
					// and a contribution of 500 silver, because the contribution part reuses
					// silverNum. Gold is mentioned only when it is above zero.
					if (msg.what == 11310 && resultCode ==0) {
						int silverNum = ja.optInt(1);
						int goldNum = ja.optInt(2);
						boolean isContribute = ja.optBoolean(3);
						tip = String.format("强征获得:银币%s", silverNum);
						if (goldNum>0) {
							tip +=String.format(",金币%s", goldNum);
						}
						if (isContribute) {
							tip += String.format(",向军团额外捐献%s银币", silverNum);
						}
					}
					//征收
					if (msg.what == 11309 && resultCode ==0) {
						int silverNum = ja.optInt(1);
						int goldNum = ja.optInt(2);
						boolean isContribute = ja.optBoolean(3);
						tip = String.format("征收获得:银币%s", silverNum);
						if (goldNum>0) {
							tip +=String.format(",金币%s", goldNum);
						}
						if (isContribute) {
							tip += String.format(",向军团额外捐献%s银币", silverNum);
						}
					}
					//捐献时特殊处理tipMsg
					if (msg.what == 11712 && resultCode == 0) {
						tip = "捐献成功";
						if (ja.length() >=2) {
							tip = String.format("捐献成功，获得了%d军团贡献", ja.optInt(1));
						}
					}
					//卖出物品成功获得银币
					if (msg.what == 10503 && resultCode == 0) {
						tip = String.format("卖出获得%d银币", ja.optInt(1));
					}
					//降级成功处理
					if (msg.what == 10502 && resultCode == 0) {
						int eId = ja.optInt(1);
						Equipment equ = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eId);
						if (equ==null) {
							tip = "降级成功";
						}else{
							tip = String.format("降级获得%s银币", equ.getNextLevDegradeObtain());
						}
					}
					
					//兵书兵法购买成功
					if (msg.what == 10512 && resultCode == 0) {
						int eId = ja.optInt(1);
						Equipment equ = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eId);
						if (equ==null) {
							tip = "购买成功";
						}else{
							tip = String.format("获得%s", equ.getEquipmentRaw().getName());
						}
					}
					// Failure code 4 carries the refunded silver at index 2, not index 1, so the
					// text reads ja.optInt(2).
					if (msg.what == 10501 && resultCode == 4) {
						tip = String.format("运气不好，失败了，退还%s银币.", ja.optInt(2));
					}
					//成功加入国家时消息
					if (msg.what == 10904 &&
							resultCode == 0) {
						byte kindomId = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getKindomId();
						tip = String.format("成功加入%s国", KindomDefine.getName(kindomId));
					}
					//移出军团消息
					if (msg.what == 11721) {
						String legionName = ja.optString(0);
						tip = String.format("您已经被移出%s", legionName);
					}
					
					// Index 1 holds the amount the unit level rose by, and it is inserted after
					// the plus sign.
					if (msg.what == 10828 && resultCode == 0
							) {
						tip = String.format("转生成功，部队等级+%s", ja.optInt(1));
					}
					
					// Type 0 rows open a dialog that needs the player's response; every other
					// type, including the type 2 rows, uses a toast.
					if (mr.getType() == 0) {
						MsgDialog.getInstance().OpenMessage(tip);
					}else{
						ToastMgr.getInstance().showToast(tip);
					}
					
				}
				
			}
	    }
	}
	
}
