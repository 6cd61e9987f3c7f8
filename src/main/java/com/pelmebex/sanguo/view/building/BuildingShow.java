/*
 * Immutable record of a building's display data: the constructor sets every field and the getters
 * only read them.
 */
package com.pelmebex.sanguo.view.building;

public class BuildingShow
{
    private int id=0;
    private int headid=0;
	private String name="";
	private short level=0;
	private String intro="";
	private String prompt="";
	
	/**
	 * Arguments are stored as given, so a null name, intro or prompt replaces the empty-string
	 * default.
	 */
	public BuildingShow(int Id,int HeadId,String Name,short Level,String Intro, String Prompt)
	{
	    id=Id;
	    headid=HeadId;
		name=Name;
		level=Level;
		intro=Intro;
		prompt=Prompt;
	}
	
	public int getId()
	{
		return id;
	}
	
	public int getHeadId()
	{
		return headid;
	}
	
	public String getName()
	{
		return name;
	}
	
	public short getLevel()
	{
		return level;
	}
	
	public String getIntro()
	{
		return intro;
	}
	
	public String getPrompt()
	{
		return prompt;
	}
}
