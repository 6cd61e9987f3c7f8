/*
 * Parses a move command into an instance id, a resource name, #-separated frame bytes, start and
 * end points and a duration.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

// 素材动画 move(实例名， 资源对象名，帧索引，图片坐标起点X&Y，图片坐标终点X&Y，持续时间)    以"#"分隔
public class Command_Move extends Command {

	public String id;
	public String obj;
	public byte[] frames;
	public short fromX;
	public short fromY;
	public short toX;
	public short toY;
	public int times;

	public Command_Move(String name, String orgCommanday, Parameters parametersDefinition) 
	{
		super(name, orgCommanday, parametersDefinition);
		try
		{
			id = getParameter(0);
			obj = getParameter(1);
			frames = getBytesParameter(2);
			// Each point needs at least two #-separated shorts, so "10#20" gives x 10 and y 20. A
			// single value throws here and is rethrown below as an IllegalArgumentException.
			fromX = getShortsParameter(3)[0];
			fromY = getShortsParameter(3)[1];
			toX = getShortsParameter(4)[0];
			toY = getShortsParameter(4)[1];
			times = getIntParameter(5);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
	}
}
