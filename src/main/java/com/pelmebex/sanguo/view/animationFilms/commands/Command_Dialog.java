/*
 * Parses dialog(direction, image name, image file, text) into fields, reporting any failure as an
 * IllegalArgumentException that quotes the raw text.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

public class Command_Dialog extends Command {
	
	public byte direction;
	public String imgName;
	public String imgfile;
	public String txt;


	//dialog(方向，图片名，图片文件，文字)
	
	public Command_Dialog(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);

		try
		{
			// The int is cast to a byte, so 300 becomes 44.
			direction = (byte)getIntParameter(0);
			imgName = getParameter(1);
			imgfile = getParameter(2);
			txt = getParameter(3);
			
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(CommandString.order + name + CommandString.pauseError + orgCommanday);
		}
	}

}
