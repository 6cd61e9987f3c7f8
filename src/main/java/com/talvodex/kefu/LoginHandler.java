/*
 * Handles the server reply to a login on the handler's thread. For message 1 it parses msg.obj as
 * JSON. When state is 1, it saves the user id, name and token from the data object, plus the
 * password given at construction in encrypted form. A parse error or missing key stops handling
 * silently, and nothing after the failing step is saved; other message codes are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.AppUtils;
import com.cyberio.util.CryptoUtil;

import org.json.JSONObject;

class LoginHandler extends Handler {
    final AccountHeaderView loginView;
	private final String password;

	LoginHandler(AccountHeaderView loginView, String password){
    	super();
    	this.loginView = loginView;
        this.password=password;
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // msg.obj is turned into text with toString, so the sender may post either a
                    // JSON string or a JSONObject.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("state") == 1) {
                        // 登录信息保存
                        JSONObject dataObj = obj.getJSONObject("data");
                        AppUtils.saveUserId(loginView.getActivity(), dataObj.getString("userid"));
                        AppUtils.saveUsername(loginView.getActivity(), dataObj.getString("username"));
                        AppUtils.saveToken(loginView.getActivity(), dataObj.getString("token"));
                        // The password kept from the constructor is stored only in encrypted form,
                        // and only after a reply with state 1.
                        AppUtils.savePassword(loginView.getActivity(), CryptoUtil.encrypt(password));

                    }

                } catch (Exception e) {

                }
                break;
        }
    }
}
