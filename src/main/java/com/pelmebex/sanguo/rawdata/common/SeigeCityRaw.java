/*
 * Read-only record for one city: its id and name, the NPC corps holding it, its output, the game
 * step it requires and its map position.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 攻城略地的城市数据
 */
public class SeigeCityRaw {
	
	private int id;
	private String name;
	
	private String npcCropsName;
	private int npcCropsId;
	private int output;
	private int needGameStep;
	private int posX;
	private int posY;
	
	public String getNpcCropsName()
	{
		return this.npcCropsName;
	}
	public int getNpcCropsId()
	{
		return this.npcCropsId;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getOutput() {
		return output;
	}
	public int getNeedGameStep() {
		return needGameStep;
	}
	public int getPosX() {
		return posX;
	}
	public int getPosY() {
		return posY;
	}


}
