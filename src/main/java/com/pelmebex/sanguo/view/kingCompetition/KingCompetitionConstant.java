/*
 * Holds the stage and outcome codes of the king competition and derives the local player's outcome
 * from the shared GameModel. getCompetitionType classifies the final by how many princes are set.
 * getStatus combines that with the player's nickname, the king's and princes' names and the bet
 * position to pick one of the FINISH_* codes. The office-title table is filled when the class is
 * first loaded, reading the player's kingdom from the model.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;

public class KingCompetitionConstant {
	/**
	 * Stage codes run from 0 (finished) through 1 (competition) to 4 (third round).
	 */
	public static final int STAGE_FINISH = 0;
	public static final int STAGE_COMPETITION = 1;
	public static final int STAGE_ROUND_FIRST = 2;
	public static final int STAGE_ROUND_SECOND = 3;
	public static final int STAGE_ROUND_THIRD = 4;
	/**
	 * 决赛没有诸侯
	 */
	public static final int FINISH_WITHOUT_PRINCE = 0;
	/**
	 * 决赛一个诸侯
	 */
	public static final int FINISH_HALF_PRINCE = 1;
	/**
	 * 决赛两个诸侯
	 */
	public static final int FINISH_FULL_PRINCE = 2;
	
	/**
	 * 决赛没有诸侯的情况下时该玩家为国王
	 */
	public static final int FINISH_KING_OF_WITHOUTPRINCE = 101;
	/**
	 * 决赛没有诸侯的情况下时该玩家不是国王
	 */
	public static final int FINISH_PLAYER_OF_WITHOUTPRINCE = 102;
	
	/**
	 * 决赛一个诸侯的情况下时该玩家为国王
	 */
	public static final int FINISH_KING_OF_HALFPRINCE = 110;
	/**
	 * 决赛一个诸侯的情况下时该玩家不是国王
	 */
	public static final int FINISH_PLAYER_OF_HALFPRINCE = 113;
	
	/**
	 * 在诸侯战决赛两个诸侯的情况下该玩家已经下注了
	 */
	public static final int FINISH_BETPLAYER_OF_FULLPRINCE = 121;
	
	/**
	 * 在诸侯战决赛两个诸侯的情况下该玩家没有下注
	 */
	public static final int FINISH_NOTBETPLAYER_OF_FULLPRINCE = 122;
	
	/**
	 * 在诸侯战决赛两个诸侯的情况下该玩家是国王
	 */
	public static final int FINISH_KING_OF_FULLPRINCE = 123;
	
	/**
	 * 在诸侯战决赛两个诸侯的情况下该玩家是诸侯
	 */
	public static final int FINISH_PRINCE_OF_FULLPRINCE = 124;
	
	/**
	 * Index 0 is the king title, built from KindomDefine's name for the player's kingdom plus "王";
	 * indexes 1 to 11 are fixed office titles. Being a static initializer, it needs player info
	 * loaded before the class is first touched, and the kingdom part stays fixed afterwards.
	 */
	public static String names[] = {KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()) + "王",
									  "左丞相", "右丞相", "大司马",
									  "大司空", "大司徒", "宗正寺卿", "太常寺卿", 
									  "鸿胪寺卿", "光禄寺卿", "卫尉寺卿", "司农寺卿"};
	/**
	 * Returns FINISH_WITHOUT_PRINCE when neither prince is set, FINISH_FULL_PRINCE when both are,
	 * and FINISH_HALF_PRINCE when exactly one is.
	 */
	public static int getCompetitionType()
	{
		KingCompetitionModelData modelData = 
				GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
		if(modelData.getPrince1() == null && modelData.getPrince2() == null)
		{
			return FINISH_WITHOUT_PRINCE;	
		}
		else if(modelData.getPrince1() != null && modelData.getPrince2() != null)
		{
			return FINISH_FULL_PRINCE;
		}
		else
		{
			return FINISH_HALF_PRINCE;
		}
	}
	
	public static int getStatus()
	{
		KingStageModelData kingStageModelData = 
				GameModel.getInstance().getModelDataRoot().getKingStageModelData();
		KingCompetitionModelData modelData = 
				GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
		PlayerInfoData playerInfo = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		String playerName = playerInfo.getNickName();
		// A missing king or prince leaves an empty name, so comparisons with the nickname fail
		// instead of throwing.
		String kingName = "";
		if(modelData.getKing() != null)
		{
			kingName = modelData.getKing().getName();
		}
		
		String prince1Name = "";
		if(modelData.getPrince1() != null)
		{
			prince1Name = modelData.getPrince1().getName();
		}
		
		String prince2Name = "";
		if(modelData.getPrince2() != null)
		{
			prince2Name = modelData.getPrince2().getName();
		}
		
		// getCompetitionType returns only the three handled cases, so one branch always overwrites
		// this.
		int status = -1;
		
		int competitionType = getCompetitionType();
		switch (competitionType) {
		case KingCompetitionConstant.FINISH_WITHOUT_PRINCE:
		{
			if(playerName.equals(kingName))
			{
				status = KingCompetitionConstant.FINISH_KING_OF_WITHOUTPRINCE;
			}
			else
			{
				status = KingCompetitionConstant.FINISH_PLAYER_OF_WITHOUTPRINCE;
			}
		}
			break;
		case KingCompetitionConstant.FINISH_HALF_PRINCE:
		{
			if(playerName.equals(kingName))
			{
				status = KingCompetitionConstant.FINISH_KING_OF_HALFPRINCE;
			}
			else
			{
				status = KingCompetitionConstant.FINISH_PLAYER_OF_HALFPRINCE;
			}
		}			
			break;
		case KingCompetitionConstant.FINISH_FULL_PRINCE:
		{
			// In a two-prince final the player is classed as king only if also one of the two
			// princes; a king who is not a prince falls into the betting branches. Example: a
			// nickname equal to both prince2's and the king's name gives 123.
			if(playerName.equals(prince1Name) || playerName.equals(prince2Name))
			{
				if(playerName.equals(kingName))
				{
					status = KingCompetitionConstant.FINISH_KING_OF_FULLPRINCE;
				}
				else
				{
					status = KingCompetitionConstant.FINISH_PRINCE_OF_FULLPRINCE;
				}
			}
			else
			{
				// A bet position of -1 means no bet was placed, giving 122; any other value gives
				// 121.
				if (kingStageModelData.getBetPosition() == -1) // 未下注
				{
					status = KingCompetitionConstant.FINISH_NOTBETPLAYER_OF_FULLPRINCE;
				} 
				else // 下注了
				{
					status = KingCompetitionConstant.FINISH_BETPLAYER_OF_FULLPRINCE;
				}
			}
		}			
			break;

		default:
			break;
		}
		
		
		return status;
	}
	
	/**
	 * Index must be 0 to 11; anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static String getOffcialTitle(int index)
	{
		return names[index];
	}
}
