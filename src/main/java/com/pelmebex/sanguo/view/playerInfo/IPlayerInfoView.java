package com.pelmebex.sanguo.view.playerInfo;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;
import com.pelmebex.sanguo.view.active.ActiveEntranceView;

import java.util.List;

/**
 * 玩家信息界面 接口
 *
 */

public interface IPlayerInfoView extends IGameViewBase {
	
	/** 更新君主信息 */
	public void updatePlayerName(String name, String lastName);
	
	/** 更新君主等级 */
	public void updateLevel(short level, short lastLevel);
	
	/** 更新官职等级 */
	public void updateOfficelevel(short level, short lastLevel);
	
	/** 更新国家id */
	public void updateKindomid(byte kindomid, byte lastKindomid);
	
	/** 设置高级会员等级标记*/
	public void setVipBagTag(int vip_level);
	
	/** 更新势力值 */
	public void updateWeiwang(int weiwang, int keyword);
	
	/** 更新军功值 */
	public void updateJungong(int jungong, int keyword);
	
	/** 更新金币数量 */
	public void updateGold(int gold, int keyword);
	
	/** 更新虎符数量 */
	public void updateSilver(int silver, int keyword);
	
	/** 更新虎符最大值 */
	public void updateSilvermax(int silvermax, int keyword);
	
	/** 更新兵力数量 */
	public void updateSoldiernum(int soldiernum, int keyword);
	
	/** 更新兵力最大值 */
	public void updateSoldiernummax(int soldiernummax, int keyword);
	
	/** 更新粮草数量 */
	public void updateFood(int food, int keyword);
	
	/** 更新粮草最大值 */
	public void updateFoodmax(int foodmax, int keyword);
	
	/** 更新军令数量 */
	public void updateJunling(int junling, int keyword);
	/**
	 * 设置监听
	 */
	public void setOnGiftBagClickListener(View.OnClickListener onClickListener);
	
	/**
	 * Takes no arguments; the VIP level itself is passed through setVipBagTag.
	 */
	public void setVipImg();
	/**
	 * 取消图片动画
	 */
	public void cancelImageAnim(int id);
	
	public void refreshJunlingBuyPrice();
	/**
	 * 更新事件信息
	 */
	public void updateNoticeEventState(List<PlayerInfoViewController.Notice> list);
	/**
	 * 播放闪烁动画
	 * @param id
	 */
	public void flashImageAnimBySpecify(int id);
	  
	/** 设置首充的 显现状态 点击状态*/
	public void setFirstCharegeVisible(boolean isVis,boolean isClick);
	
	/**
	 * 领取点亮处理
	 */
	public void dealLotteryAnim(int id);

	/**
	 * 更新邮件数量
	 * @param sum
	 */
	void update_emailNum(int sum , int last,int push);
	
	/** 设置闪烁的控件 */
	void setFlashArray(int[] buttonID);

	/**
	 * 更新旗帜
	 * @param flag 旗帜
	 * @param flagName 旗帜名称
	 */
	public void updateFlag(String flag, String flagName);
	
	/**
	 * 更新迁移CD时间
	 * @param cd CD时间
	 */
	public void updateMigratecd(long cd, long keywoard);

	/**
	 * 打包布局
	 * @param bAnim true 执行动画 false 不执行动画
	 */
	public void PackUpLayout(boolean bAnim);
	
	/**
	 * 将布局调至不可见
	 */
	public void PackUpLayout(int id);
	
	/**
	 * 特定条件关闭图片
	 * @param eventType
	 */
	public void closeImageBySpecify(int eventType);

	/** 更新军令锁定状态 */
	public void updateIscdlocked(boolean bIsLocked, boolean bIsTrial);

	/** 更新功绩锁定状态 */
	public void updateGongjiling(boolean bIsOpen, boolean bIsTrial);

	/** 更新狂化状态 */
	public void updateKuangling(boolean bIsOpen, boolean bIsTrial);

	/** 更新天灵状态 */
	public void updateTianling(boolean bIsOpen, boolean bIsTrial);

	/** 更新战灵状态 */
	public void updateZhanling(boolean bIsOpen, boolean bIsTrial);
	
	/**
	 * 更新军令cd时间
	 * @param junlingcd 时间
	 */
	public void updateJunlingcd(long junlingcd, long keywoard);
	
	/** 活动入口 */
	public ActiveEntranceView getActiveEntranceView();

	/**
	 * 显示所有礼包
	 */
	public void showGiftBag();
	/**
	 * Counterpart of showGiftBag.
	 */
	public void hideGiftBag();
	/**
	 * Each receive_ method takes a flag telling the view whether entries of that kind exist.
	 */
	public void receive_rechargeactivity(boolean hasActivity);
	public void receive_giftbag(boolean hasGiftbag);
	public void receive_email(boolean hasEmail);
	/**
	 * dataId and remainTime are passed through as given by the caller.
	 */
	public void setRechargePresentInfo(int dataId, int remainTime);
	public void buyJunling();
	/**
	 * Reports whether the buy-junling dialog is open, so callers can avoid opening it twice.
	 */
	public boolean isOpenBuyJunlingDialog();
}
