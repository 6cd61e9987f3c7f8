/*
 * Integer codes for the phases of the cross-server battle, compared against the battle-net state
 * by the entrance view, its controller and the preliminary view. Sign-up, preliminary and each
 * promotion round have a start and a finish code, numbered upward from 1. The codes 0 and -1 mark
 * the whole event starting and ending. Every value fits in a byte, which the switches on the byte
 * state need in order to compile.
 */
package com.pelmebex.sanguo.view.battleNet;

public class BattleNetConstant {
	
	public static final int BattleNet_START = 0;			//跨服战正式开始
	public static final int BattleNet_FINISH = -1;			//跨服战正式结束	
	public static final int SignUp_START = 1;				//跨服战分组报名开始
	public static final int SignUp_FINISH = 2;				//跨服战分组报名结束
	public static final int Preliminary_START = 3;			//跨服战海选赛开始
	public static final int Preliminary_FINISH = 4;			//跨服战海选赛结束	
	public static final int Promotion32_START = 5;			//跨服战32强挑战赛开始
	public static final int Promotion32_FINISH = 6;			//跨服战32强挑战赛结束
	public static final int Promotion16_START = 7;			//跨服战16强挑战赛开始
	public static final int Promotion16_FINISH = 8;			//跨服战16强挑战赛结束
	public static final int Promotion8_START = 9;			//跨服战8强挑战赛开始
	public static final int Promotion8_FINISH = 10;			//跨服战8强挑战赛结束
	public static final int Promotion4_START = 11;			//跨服战4强挑战赛开始
	public static final int Promotion4_FINISH = 12;			//跨服战4强挑战赛结束
	public static final int PromotionFinal_START = 13;		//跨服战决赛开始
	public static final int PromotionFinal_FINISH = 14;		//跨服战决赛结束	
}
