/*
 * Contract for the king competition screen that its controller drives. Click-listener setters
 * attach handlers to its buttons and labels, and getters expose the bet selections and prince
 * names. The changeTo methods switch among the competition, official-rank, bet and all-king
 * subviews. The update methods redraw parts of the screen from model objects such as Player,
 * OffcialRank, Report and KingHistoryModelData.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.view.View;

import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.model.kingCompetition.Report;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKingCompetitionView extends IGameViewBase{
	void setShowOffcialRankLabelOnClickListener(View.OnClickListener l);
	void setOffcialRankViewShowAllKingLabelOnClickListener(View.OnClickListener l);
	void setBetViewRewardButtonOnClickListener(View.OnClickListener l);
	void setOffcialRankOnClickListener(View.OnClickListener l);
	void setReturnLabelOnClickListener(View.OnClickListener l);
	void setCompetitionViewClearCoolDownOnClickListener(View.OnClickListener l);
	void setBetViewBetButtonOnClickListener(View.OnClickListener l);
	void setRefreshButtonOnClickListener(View.OnClickListener l);
	void setHistoryViewPreviousButtonOnClickListener(View.OnClickListener l);
	void setHistoryViewNextButtonOnClickListener(View.OnClickListener l);
	void setBetMoneyOption2OnClickListener(View.OnClickListener l);
	void setBetViewOkButtonOnClickListener(View.OnClickListener l);
	void setChallengeLeftPrinceOnClickListener(View.OnClickListener l);
	void setChallengeRightPrinceOnClickListener(View.OnClickListener l);
	void setBetMoneyOption1OnClickListener(View.OnClickListener l);
	void setAllKingViewReturnButtonOnClickListener(View.OnClickListener l);
	
	int getBetViewMoneyOption();
	int getBetViewPrinceOption();
	String getLeftPrinceName();
	String getRightPrinceName();
	
	void setBetMoneyOption1Selected(boolean bSelected);
	void setBetMoneyOption2Selected(boolean bSelected);
	
	void hiddenClearChallengeButton();
	void changeToOffcialRankView();
	void changeToCompetitionView();
	void changeToBetView();
	void changeToAllKingView();
	void betInfo();
	
	int getRequiredGoldForClearChallengeFinishTime();
	
	void disableOkButton();
	void disableRewardButton();
	
	void updateStage();
	void updateHistory(KingHistoryModelData data);
	void updateKing(Player player);
	void updatePrince1(Player prince1);
	void updatePrince2(Player prince2);
	void updateReport();
	void updateScore();
	void updateOffcialRankView(OffcialRank[] offcialRanks);
	/**
	 * KingCompetitionDialogViewController calls this after a zero result to the appointment
	 * request, passing the office index and the appointed player's name.
	 */
	void disableOffcialByIndex(int index, String content);
	void updateBattleReportList(Report[] battleReportListData);
	
	void playBattle();
	void playBattle(String url);

}
