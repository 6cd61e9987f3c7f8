/*
 * Holds the player's own legion state: the joined legion, the id of a legion being applied to, and
 * the player's own member record, each read from JSON.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class LegionModelData extends ModelDataSimple
{
	public static final String	JOINED_LEGION_INFO = "ji";				
	public static final String	APPLYING_LEGION_ID = "ai";		
	public static final String  SELF_MEMBER_INFO = "si";
			
	/**	已加入的军团（LegionInfo，{} = 未加入） */  
	@SerializedName("ji")         LegionInfo joinedLegionInfo;					
	/**	申请中的军团（Integer，-1 = 未申请） */          
	@SerializedName("ai")         int applyingLegionId = -1;         
	/** 军团成员详细信息（自己的）  */
	@SerializedName("si")         MemberInfo selfMemberInfo;         
	

	/**
	 * Gives -1 when "ai" was absent, because the field initializer runs in the implicit
	 * no-argument constructor that Gson uses.
	 */
	public int getApplyingLegionId()
	{
		return applyingLegionId;
	}
	
	public LegionInfo getJoinLegionInfo()
	{
		return joinedLegionInfo;
	}
	
	public MemberInfo getSelfMemberInfo()
	{
		return selfMemberInfo;
	}
	
}
