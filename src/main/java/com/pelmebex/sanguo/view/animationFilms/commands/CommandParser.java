/*
 * Turns script text into Command objects. The text is split on semicolons, and each non-empty
 * segment is first checked for an "@name = value" definition, which goes into one Parameters
 * table, then handed to createCommand. The table is seeded with @@MyPortrait before any segment is
 * read and is filled in script order, so a definition must come before the commands that use it.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.ArrayList;
import java.util.List;

public final class CommandParser
{

	public static final List<Command> parse(String orgTxt)
	{
		List<Command> commands = new ArrayList<Command>();

		String[] commandItems = orgTxt.trim().split(";");

		Parameters parametersDefinition = new Parameters();

		// “预设”系统自定义参数
		initSysParameterDefinition(parametersDefinition);

		// A segment containing // anywhere is skipped whole, so a command sharing a segment with a
		// comment is dropped too.
		for (String orgCommandTxt : commandItems)
		{
			orgCommandTxt = orgCommandTxt.trim();

			// 去掉换行、空白，注释
			if (orgCommandTxt.length() < 1 || orgCommandTxt.indexOf("//") > -1)
				continue;

			// 检查参数定义是否正确
			checkParameterDefinition(orgCommandTxt, parametersDefinition);

			// 创建相应的指令
			Command command = createCommand(orgCommandTxt, parametersDefinition);

			commands.add(command);
		}

		return commands;

	}

	private static final void initSysParameterDefinition(Parameters parametersDefinition)
	{

		String myPortraitFilename = PathDefine.GENERAL_HEAD_IMAGE_PATH + "0.png";
		
		// The default portrait 0.png is replaced by the first active general's head image only
		// when connected, the player id is positive and that image actually loads.
		if (GameMain.getInstance().isConnected() 
				&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().playerId > 0)
		{
			General general = GameModel.getInstance().getModelDataRoot().getGeneralModelData().
					getActiveGeneralList().get(0);
			String headFilename = PathDefine.GENERAL_HEAD_IMAGE_PATH + general.getGeneralRaw().getHeadId() + ".png";
			Bitmap b = AssetsFileLoader.getInstance().loadImageFile(headFilename);
			if (b != null) 
			{
				myPortraitFilename = headFilename;
			}
		}
		
		// The name starts with @, so scripts can pass @@MyPortrait as a parameter. A script
		// definition of the same name overwrites it.
		parametersDefinition.addParameter("@@MyPortrait", myPortraitFilename);

	}

	private static final void checkParameterDefinition(String orgCommandTxt, Parameters parametersDefinition)
	{
		if (orgCommandTxt.startsWith("@"))
		{
			String[] pair = orgCommandTxt.split("=");
			// Exactly one = is required: "@a = 5" stores key @a with value 5, while "@a = b = c"
			// or "@a" throws.
			if (pair.length < 2 || pair.length > 2)
				throw new RuntimeException(String.format(
						"脚本的参数定义错误！%1$s", orgCommandTxt));
			else
			{
				pair[0] = pair[0].trim();
				pair[1] = pair[1].trim();

				parametersDefinition.addParameter(pair[0], pair[1]);
			}
		}
	}

	private static final Command createCommand(String orgCommandTxt, Parameters parametersDefinition)
	{
		// Prefixes are tested in this order, so any text beginning with a command name matches
		// that command. Text matching no prefix yields null.
		return
				orgCommandTxt.startsWith("show") ? new Command_Show("show", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("layer") ? new Command_Layer("layer", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("move") ? new Command_Move("move", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("trans") ? new Command_Trans("trans", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("wait") ? new Command_Wait("wait", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("hide") ? new Command_Hide("hide", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("title") ? new Command_Title("title", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("dialog") ? new Command_Dialog("dialog", orgCommandTxt, parametersDefinition) :
				orgCommandTxt.startsWith("end") ? new Command_End("end", orgCommandTxt, parametersDefinition) :
				null;
	}
}
