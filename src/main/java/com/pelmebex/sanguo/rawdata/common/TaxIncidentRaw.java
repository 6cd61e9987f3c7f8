/*
 * Describes a tax incident with a level, a name and a description. It offers two choices, each
 * with its own text after selection, an array of effect types and an array of effect parameters.
 * The effect arrays are package-private, so code in the same package can assign them directly.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 税收事件
 */
public class TaxIncidentRaw {
	private int id;							//id(index)
	private int comeoutLevel;				//事件等级
	private String name;					//事件名称	
	private String description;				//事件描述
	private String choiceDes1;			//选择后说明1
	int[] effectTyptList1;		//影响类型1
	int[] effectParameter1;		//影响参数1

	private String choiceDes2;			//选择后说明2
	int[] effectTyptList2;		//影响类型2
	int[] effectParameter2;		//影响参数2
	public final int getId() {
		return id;
	}
	public int[] getEffectTyptList1() {
		return effectTyptList1;
	}
	public int[] getEffectParameter1() {
		return effectParameter1;
	}
	public String getChoiceDes2() {
		return choiceDes2;
	}
	public int[] getEffectTyptList2() {
		return effectTyptList2;
	}
	public int[] getEffectParameter2() {
		return effectParameter2;
	}
	public final int getComeoutLevel() {
		return comeoutLevel;
	}
	public final String getName() {
		return name;
	}
	public final String getDescription() {
		return description;
	}	
	public final String getChoiceDes1() {
		return choiceDes1;
	}
	
}
