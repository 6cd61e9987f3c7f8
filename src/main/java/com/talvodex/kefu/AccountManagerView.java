/*
 * Builds the account page from a layout found by name and wires its rows, back buttons and list to
 * listener and handler classes that read and write this view's package-visible fields. Gift pages
 * are requested through loadCardList, with page, busy and loadingMore shared with
 * MyGiftScrollListener, which sets loadingMore and raises page before each following request. The
 * reply to loadPoints goes to WalletHandler, which fills money and points and swaps managerLayout
 * for walletView. refresh shows the saved username once the views exist.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.MyGiftBean;
import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;
import com.cyberio.util.HttpRequester;

import java.util.List;

/**
 * The account tab's second page: the user, "my gifts" and the wallet.
 */
public class AccountManagerView extends AbstractView {
    View managerLayout;
    View walletView;
    View listViewLayout;
    TextView listViewTitle;
    TextView userNameText;
    TextView moneyText;
    TextView pointText;
    ViewGroup netloadLayout;
    ViewGroup loadingLayout;
    ViewGroup reloadLayout;
    ListView listView;
    /** Which list the list view shows: 0 "my gifts". */
    int initialPage;
    /** Set once a "my gifts" page came back empty. */
    boolean busy;
    /** Set while a following page of "my gifts" is asked for. */
    boolean loadingMore;
    /**
     * The page number sent to the server; a refreshing load resets it to 1, and the scroll
     * listener raises it by one before each following load.
     */
    int page;
    List<MyGiftBean> gifts;
    GiftListAdapter giftAdapter;
    /**
     * Set by WalletHandler from the wallet reply's url field with optString, so a reply without a
     * url does not abort the wallet update.
     */
    String walletUrl;
    HttpRequester imageLoader;
    /**
     * Not cancelable, so the user cannot close it with the back key while it is shown.
     */
    ProgressDialog progressDialog;

    public AccountManagerView(Activity activity) {
        super(activity);
        imageLoader = new HttpRequester(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
    }

    /**
     * Shows the user who is logged in now.
     */
    public void refresh() {
        // Reads the username saved by the login and register replies, so calling this after a
        // login shows the new account.
        userNameText.setText(AppUtils.getUsername(getActivity()));
    }

    /**
     * Asks for a page of the user's gifts: the first one when refresh is true, else page.
     */
    final void loadCardList(boolean refresh) {
        // A refreshing load always restarts at page 1, and a following-page load uses the page the
        // scroll listener already raised. Example: after two scroll loads page is 3, and a refresh
        // sends page 1 again.
        if (refresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(getActivity()));
        params.addParam("token", AppUtils.getToken(getActivity()));
        params.addParam("page", String.valueOf(page));
        // MyGiftHandler receives this view and the refresh flag along with the reply.
        HttpClient2.request("/user/user_card_list.php", params, new MyGiftHandler(this, refresh));
    }

    /**
     * Asks for the user's money and points; the reply opens the wallet.
     */
    final void loadPoints() {
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(getActivity()));
        params.addParam("token", AppUtils.getToken(getActivity()));
        // The wallet panel opens only from the reply, and only when its state is 1.
        HttpClient2.request("/user/user_wallet.php", params, new WalletHandler(this));
    }

    /**
     * Looks up a view id by resource name in the host package at run time; every findViewById
     * below goes through it.
     */
    private int id(String name) {
        return AppUtils.getResId(name, "id", getActivity().getPackageName(), getActivity());
    }

    @Override
    protected View getParent() {
        // Every view read in onFinishInflate must exist in this layout.
        return inflate(AppUtils.getResId("kefu_account_manager_view", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        // A missing id leaves its field null, and the setOnClickListener calls below then throw.
        managerLayout = findViewById(id("managerLayout"));
        walletView = findViewById(id("walletView"));
        listViewLayout = findViewById(id("listViewLayout"));
        listViewTitle = (TextView) findViewById(id("listViewTitle"));
        userNameText = (TextView) findViewById(id("userName"));
        moneyText = (TextView) findViewById(id("money"));
        pointText = (TextView) findViewById(id("point"));
        netloadLayout = (ViewGroup) findViewById(id("netload"));
        loadingLayout = (ViewGroup) findViewById(id("loading"));
        reloadLayout = (ViewGroup) findViewById(id("reload"));
        // The reload area gets the same listener type as the gift row.
        reloadLayout.setOnClickListener(new MyGiftClickListener(this));
        listView = (ListView) findViewById(id("listView"));
        findViewById(id("giftLine")).setOnClickListener(new MyGiftClickListener(this));
        findViewById(id("walletLine")).setOnClickListener(new LoginClickListener(this));
        findViewById(id("listViewBack")).setOnClickListener(new ShowClickListener(this));
        findViewById(id("walletBack")).setOnClickListener(new ClearClickListener(this));
        findViewById(id("walletSub")).setOnClickListener(new PayClickListener(this));
        findViewById(id("walletGift")).setOnClickListener(new MallClickListener(this));
        listView.setOnItemClickListener(new GiftItemClickListener(this));
        // The scroll listener reads busy and loadingMore and changes loadingMore and page on this
        // view.
        listView.setOnScrollListener(new MyGiftScrollListener(this));
        // Runs after userNameText is assigned above; before that the field is null and refresh
        // would throw.
        refresh();
    }
}
