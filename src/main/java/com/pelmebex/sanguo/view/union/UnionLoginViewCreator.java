/*
 * Holds the process-wide UnionInterface that the login screen reaches through getInstance, and as
 * an IBindable routes heartbeat (-3510) and guest-bind (-3008) messages to it; role-creation
 * success (-2600) inflates the union_login layout and switches the scene to it. setInstance must
 * run before any of these calls, since the field starts null.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class UnionLoginViewCreator implements IBindable{
	
	private static UnionInterface instance = null;

	@Override
	public boolean isBindValid() {
		
		return true;
	}
	
	/***
	 * @category 收到    创建角色成功
	 * */
	@BindToMessage(-2600)
    public void onCreatRoleSuccess(Message msg) {
	    LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
	    View v = inflater.inflate(R.layout.union_login, null);
	    GameMain.getInstance().getGameStage().switchScene(v);
    }
	/***
	 * @category 收到    DL   心跳
	 * */
	@BindToMessage(-3510)
	public void dlReturnHeartbeat(Message msg) {
		
		// arg1 and the String in obj are passed to takeHeartbeat as they arrive.
		getInstance().takeHeartbeat(msg.arg1, (String)msg.obj);
	}	
	
	/***
	 * @category 收到    游客绑定结果
	 * */
	@BindToMessage(-3008)
	public void guestBindReturn(Message msg) {
		getInstance().receiveMsg(msg);
	}

	public static void setInstance(UnionInterface unionInterface)
	{
		instance = unionInterface;
	}
	
	public static UnionInterface getInstance()
	{
		return instance;
	}
}
