/*
 * Plain data object for one ware entry: an id, a level, a reference total and a current experience
 * value. Each field has its own getter and setter, and the short SerializedName keys tie three of
 * the fields to their keys in the JSON.
 */
package com.pelmebex.sanguo.model.workshop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Wares extends ModelDataSimple {

	private int id;

	// 货物等级
	@SerializedName("wq")
	private int waresLevel;

	// 参考总量
	@SerializedName("rn")
	private int repertoryNum;

	// 当前经验
	@SerializedName("ce")
	private int currentExp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWaresLevel() {
		return waresLevel;
	}

	public void setWaresLevel(int waresLevel) {
		this.waresLevel = waresLevel;
	}

	public int getRepertoryNum() {
		return repertoryNum;
	}

	public void setRepertoryNum(int repertoryNum) {
		this.repertoryNum = repertoryNum;
	}

	public int getCurrentExp() {
		return currentExp;
	}

	public void setCurrentExp(int currentExp) {
		this.currentExp = currentExp;
	}
}
