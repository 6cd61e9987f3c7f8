/*
 * Account panel inside the inflated view_account layout, showing one of two layouts chosen in the
 * constructor by the ad key. For one specific key it shows the notice layout with a loading dialog
 * and requests the app's game packages from the server. Any other key gets the login layout, with
 * a two-page pager of header and manager pages. The pager list starts empty, and AccountHandler
 * fills it and hides the progress bar after short delays. Fields are package-private so the
 * listener, handler and callback classes can read and change them.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.AtwViewPager;
import com.talvodex.kefu.widget.MarqueeTextView;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.AppUtils;
import com.cyberio.LoginDialog;
import com.cyberio.ResultListener;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountView extends AbstractView {
    private TextView loginButton,managerButton;
    ProgressBar progressBar;
    AccountHeaderView loginView;
    AccountManagerView serviceView;
    AtwViewPager viewPager;
    ArrayList<View> pages;
    View leftView,rightView;
    MarqueeTextView noticeText;
    TextView noticeInfo;
    private Button bbsButton;
    /**
     * linkUrl, gameName and packageName start as empty strings, so refreshDownloadButton's checks
     * work before any server data arrives; apkUrl stays null until it is assigned.
     */
    String apkUrl,linkUrl="",gameName="",packageName="";
    /**
     * Holds installed package names as keys with empty values; only key lookups are used, so it
     * acts as a set.
     */
    Map<String,String> installedPackages;
    MarqueeTextView downInfoText;
    /**
     * Created along with the view, so the handler binds to the constructing thread's looper and
     * its messages update this view's fields there.
     */
    Handler messageHandler=new AccountHandler(this);

    CardPageAdapter pageAdapter;
    LoginDialog userInfo;
    private ResultListener listener;
    ProgressDialog loadingDialog;

    public AccountView(Activity activity, LoginDialog userInfo, ResultListener listener ){
        super(activity);
        this.userInfo=userInfo;
        this.listener=listener;
        // Only the one matching key gets the notice layout and a loading dialog; every other value
        // gets the login layout with loadingDialog left null.
        if(AdKeyProvider.getAdKey(getActivity()).equals("10042")){
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
            initNoticeLayout();
        }else{
            initLoginLayout();
        }
    }
    private void loadGamePackages() {
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(getActivity()));
        HttpClient2.get("http://api.gameportal.example:9000/platform/game_app_package.php", params, new AccountGamePackageCallback(this));
    }

    /**
     * Rebuilds the installed-package map from the package manager on each call, then picks the
     * click action. It uses the installed-check listener if packageName is installed, and the
     * share listener otherwise. The text is made visible only when packageName is non-empty;
     * otherwise its visibility is left as the layout set it.
     */
    final void refreshDownloadButton() {
        installedPackages=new HashMap<>();
        List<ApplicationInfo> apps = getActivity().getPackageManager().getInstalledApplications(0);
        for(ApplicationInfo ai:apps){
            installedPackages.put(ai.packageName,"");
        }
        if(installedPackages.containsKey(packageName)){
            downInfoText.setOnClickListener(new InstalledCheckListener(this));
        }else{
            downInfoText.setOnClickListener(new ApkShareClickListener(this));
        }
        if(packageName!=null&&! "".equals(packageName))
            downInfoText.setVisibility(View.VISIBLE);
    }

    protected void initNoticeLayout(){
        // loadingDialog is set only in the constructor's notice branch, so this null check covers
        // any other caller.
        if(loadingDialog!=null)loadingDialog.show();

        // Both layouts live in the same inflated view. This path hides the common one and shows
        // the third.
        int hid = AppUtils.getResId("commonLayout", "id", getActivity().getPackageName(), getActivity());
        View hview=findViewById(hid);
        int lid = AppUtils.getResId("threeLayout", "id", getActivity().getPackageName(), getActivity());
        View lview=findViewById(lid);
        hview.setVisibility(View.GONE);
        lview.setVisibility(View.VISIBLE);
        noticeInfo=(TextView)findViewById(AppUtils.getResId("noticeInfo", "id", getActivity().getPackageName(), getActivity()));
        noticeText=(MarqueeTextView)findViewById(AppUtils.getResId("notice", "id", getActivity().getPackageName(), getActivity()));
        downInfoText=(MarqueeTextView)findViewById(AppUtils.getResId("downInfo", "id", getActivity().getPackageName(), getActivity()));
        bbsButton=(Button)findViewById(AppUtils.getResId("toBBS", "id", getActivity().getPackageName(), getActivity()));
        View returnButton=findViewById(AppUtils.getResId("returnLogin", "id", getActivity().getPackageName(), getActivity()));

        returnButton.setOnClickListener(new DismissClickListener(this));
        bbsButton.setOnClickListener(new AccountLinkClickListener(this));

        // Runs last, so every view field above is bound before the request callback, which
        // receives this view, is created.
        loadGamePackages();
    }
    protected void initLoginLayout(){
        int hid = AppUtils.getResId("commonLayout", "id", getActivity().getPackageName(), getActivity());
        View hview=findViewById(hid);
        int lid = AppUtils.getResId("threeLayout", "id", getActivity().getPackageName(), getActivity());
        View lview=findViewById(lid);
        hview.setVisibility(View.VISIBLE);
        lview.setVisibility(View.GONE);
        progressBar=(ProgressBar) findViewById(AppUtils.getResId("waiting", "id", getActivity().getPackageName(), getActivity()));
        leftView=findViewById(AppUtils.getResId("left", "id", getActivity().getPackageName(), getActivity()));
        rightView=findViewById(AppUtils.getResId("right", "id", getActivity().getPackageName(), getActivity()));
        // 初始化页卡
        loginView=new AccountHeaderView(getActivity(),userInfo,listener);
        serviceView=new AccountManagerView(getActivity());
        loginButton=(TextView)findViewById(AppUtils.getResId("login", "id", getActivity().getPackageName(), getActivity()));
        managerButton=(TextView)findViewById(AppUtils.getResId("manager", "id", getActivity().getPackageName(), getActivity()));

        // The adapter keeps this same list. Filling it later through the handler and notifying is
        // therefore enough to show the pages.
        pages = new ArrayList<View>();
        pageAdapter = new CardPageAdapter(this,pages);

        viewPager=(AtwViewPager) findViewById(AppUtils.getResId("dateViews", "id", getActivity().getPackageName(), getActivity()));
        viewPager.setAdapter(pageAdapter);// 设置适配器
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));// 设置页卡变换监听器

        // 标签点击事件
        loginButton.setOnClickListener(new FirstTabClickListener(this));
        managerButton.setOnClickListener(new SecondTabClickListener(this));
        // Pages are added after 100 ms and the progress bar is hidden after 800 ms, both through
        // messageHandler. Until message 3 runs, the pager has zero pages.
        Message msg=new Message();
        msg.what=3;
        messageHandler.sendMessageDelayed(msg, 100);

        Message pmsg=new Message();
        pmsg.what=4;
        messageHandler.sendMessageDelayed(pmsg, 800);
    }

    @Override
    protected View getParent() {
        // Supplies AbstractView's root. Like every id in this class, the layout is looked up by
        // name at run time through getResId.
        return inflate(AppUtils.getResId("view_account", "layout", getActivity().getPackageName(), getActivity()));
    }
}
