/*
 * Builds an account panel that holds login, registration, password-change and password-recovery
 * layouts, all inflated from one layout resource looked up by name at runtime. Once inflated, it
 * binds the widgets and their click listeners, then either logs in with the saved credentials or,
 * when no username is stored, asks the server for a quick registration, and finally requests the
 * game package info. The listener and callback classes are each given this view and work through
 * its package-visible fields, such as packageName and pendingPassword.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.MarqueeTextView;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.AppUtils;
import com.cyberio.LoginDialog;
import com.cyberio.ResultListener;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.CryptoUtil;
import com.cyberio.util.HttpClient2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountHeaderView extends AbstractView {
    /**
     * Static and reassigned in bindViews, so they always point at the inputs of the most recently
     * bound instance.
     */
    public static EditText userNameInput,passwordInput;
    private Button toRegButton, regButton,backButton,modifySubmitButton,findPwBackButton,modifyPwBackButton;
    Button toLoginButton;
    private TextView modifyPwText,findPwText;
    View loginLayout,regLayout,modifyPwLayout,findPwLayout;
    EditText regNameInput,regPasswordInput,oldPwInput,newPwInput;
    MarqueeTextView noticeText;
    /**
     * Used as a set of installed package names: every value is an empty string, and
     * refreshDownloadButton rebuilds it on each call.
     */
    Map<String,String> installedPackages;
    MarqueeTextView downInfoText;
    /**
     * packageName starts empty, so refreshDownloadButton leaves the download line's visibility
     * unchanged until packageName is set to a non-empty name.
     */
    String lastUsername="",packageName="",packageUrl="",pendingPassword;
    private boolean autoLoginDone=false;

    LoginDialog userInfo;
    ProgressDialog loadingDialog;
    ResultListener listener;

    public AccountHeaderView(Activity activity, LoginDialog dialog, ResultListener listener2){
        super(activity);
        this.userInfo=dialog;
        this.listener=listener2;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setCancelable(false);
    }
    @Override
    protected View getParent(){
        // The layout id is resolved from its name against the host activity's package, like every
        // id in bindViews.
        return inflate(AppUtils.getResId("kefu_login_view", "layout", getActivity().getPackageName(), getActivity()));
    }
    /**
     * Each widget id is looked up by name, and the click listeners are attached only after every
     * field they may use has been bound.
     */
    private void bindViews(){
        loginLayout = findViewById(AppUtils.getResId("loginLayout", "id", getActivity().getPackageName(), getActivity()));
        userNameInput = (EditText) findViewById(AppUtils.getResId("loginName", "id", getActivity().getPackageName(), getActivity()));
        passwordInput = (EditText) findViewById(AppUtils.getResId("loginPW", "id", getActivity().getPackageName(), getActivity()));
        toRegButton = (Button) findViewById(AppUtils.getResId("toReg", "id", getActivity().getPackageName(), getActivity()));
        toLoginButton = (Button) findViewById(AppUtils.getResId("toLogin", "id", getActivity().getPackageName(), getActivity()));
        modifyPwText=(TextView) findViewById(AppUtils.getResId("modifyPW", "id", getActivity().getPackageName(), getActivity()));
        findPwText=(TextView) findViewById(AppUtils.getResId("findPW", "id", getActivity().getPackageName(), getActivity()));
        regLayout = findViewById(AppUtils.getResId("regLayout", "id", getActivity().getPackageName(), getActivity()));
        regNameInput = (EditText) findViewById(AppUtils.getResId("regName", "id", getActivity().getPackageName(), getActivity()));
        regPasswordInput = (EditText) findViewById(AppUtils.getResId("regPW", "id", getActivity().getPackageName(), getActivity()));
        regButton = (Button) findViewById(AppUtils.getResId("regBtn", "id", getActivity().getPackageName(), getActivity()));
        backButton = (Button) findViewById(AppUtils.getResId("backBtn", "id", getActivity().getPackageName(), getActivity()));
        modifyPwLayout=findViewById(AppUtils.getResId("modifyPWLayout", "id", getActivity().getPackageName(), getActivity()));
        modifyPwBackButton=(Button) findViewById(AppUtils.getResId("modifyPWback", "id", getActivity().getPackageName(), getActivity()));
        oldPwInput = (EditText) findViewById(AppUtils.getResId("oldPW", "id", getActivity().getPackageName(), getActivity()));
        newPwInput = (EditText) findViewById(AppUtils.getResId("newsPW", "id", getActivity().getPackageName(), getActivity()));
        modifySubmitButton=(Button) findViewById(AppUtils.getResId("modifySub", "id", getActivity().getPackageName(), getActivity()));
        findPwLayout=findViewById(AppUtils.getResId("findPWLayout", "id", getActivity().getPackageName(), getActivity()));
        findPwBackButton=(Button) findViewById(AppUtils.getResId("findPWback", "id", getActivity().getPackageName(), getActivity()));
        noticeText=(MarqueeTextView)findViewById(AppUtils.getResId("notice", "id", getActivity().getPackageName(), getActivity()));
        downInfoText=(MarqueeTextView)findViewById(AppUtils.getResId("downInfo", "id", getActivity().getPackageName(), getActivity()));
        // Every listener is built with this instance, so the layouts and inputs bound above are
        // reachable from it.
        modifyPwText.setOnClickListener(new ShowModifyListener(this));
        modifyPwBackButton.setOnClickListener(new ModifyPwBackListener(this));
        modifySubmitButton.setOnClickListener(new ModifySubmitListener(this));

        toRegButton.setOnClickListener(new ToRegListener(this));
        findPwText.setOnClickListener(new ForgotPwListener(this));
        toLoginButton.setOnClickListener(new ToLoginListener(this));
        backButton.setOnClickListener(new LoginBackListener(this));
        regButton.setOnClickListener(new RegisterListener(this));
        findPwBackButton.setOnClickListener(new FindPwBackListener(this));
    }
    /**
     * An empty saved username is the only case that triggers quick registration; otherwise the
     * stored password is decrypted and used both to fill the field and in the login request.
     */
    private void autoLogin(){
    	String username = AppUtils.getSavedUsername(getActivity());
        String password = CryptoUtil.decrypt(AppUtils.getSavedPassword(getActivity()));
        if (username.equals("")) {
            quickRegister();
        } else {
            // 自动登录
            userNameInput.setText(username);// 用户名
            passwordInput.setText(password);// 密码
            // The cursor goes to the end of the username, and focus moves off the inputs to the
            // notice marquee.
            userNameInput.setSelection(username.length());
            noticeText.requestFocus();
            RequestParams params = new RequestParams();
            params.addParam("app_id", AppUtils.getAppId(getActivity()));
            params.addParam("username", username);
            params.addParam("password", password);
            // LoginHandler also receives the decrypted password directly, alongside the copy sent
            // in the request parameters.
            HttpClient2.post("http://app.gameportal.example:9000/user/login.php", params, new LoginHandler(this,password));
        }
    }
    /**
     * Sends only the app id; LoginGamePackageCallback handles the reply and is handed this view.
     */
    private void loadGamePackages() {
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(getActivity()));
        HttpClient2.get("http://api.gameportal.example:9000/platform/game_app_package.php", params, new LoginGamePackageCallback(this));
    }

    /**
     * Collects installed application names with flags 0 and picks the click action. If packageName
     * matches an installed app, a tap opens it; otherwise a tap goes to the download listener. For
     * example, with packageName empty, containsKey fails, the download listener is attached, and
     * the visibility check below skips the line.
     */
    final void refreshDownloadButton() {
        installedPackages=new HashMap<String,String>();
        List<ApplicationInfo> apps = getActivity().getPackageManager().getInstalledApplications(0);
        for(ApplicationInfo ai:apps){
            installedPackages.put(ai.packageName,"");
        }
        if(installedPackages.containsKey(packageName)){
            downInfoText.setOnClickListener(new OpenGameListener(this));
        }else{
            downInfoText.setOnClickListener(new DownloadGameListener(this));
        }
        // Only ever shows the line and never hides it, so once shown it stays visible.
        if(packageName!=null&&! "".equals(packageName))
            downInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * Registers without a username or password, sending the ad key, app id and MAC address;
     * QuickRegisterCallback handles the reply.
     */
    private void quickRegister(){
        RequestParams params = new RequestParams();
        params.addParam("ad_key", AdKeyProvider.getAdKey(getActivity()));
        params.addParam("app_id", AppUtils.getAppId(getActivity()));
        params.addParam("mac", AppUtils.getMacAddress(getActivity()));
        HttpClient2.post("http://app.gameportal.example:9000/user/game_quick_reg.php", params, new QuickRegisterCallback(this));
    }

    @Override
    protected void onFinishInflate(){
        // Must come first, because autoLogin writes into userNameInput, passwordInput and
        // noticeText, which are bound here.
        bindViews();
        autoLogin();
        loadGamePackages();
    }
}
