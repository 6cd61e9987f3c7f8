/*
 * Shows a service list for the current app and, for a chosen source, a news, article or gift list,
 * plus a web view. onFinishInflate finds the views, wires the back, retry and item listeners and
 * starts loadServices, whose reply goes to ServiceListHandler. applyMode picks the source list
 * from mode. NewsListHandler and GiftListHandler write the parsed data into news or gifts and
 * their adapters. Every load shares one status panel, netloadLayout, which holds a spinner
 * (loadingLayout) and a retry view (reloadLayout).
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.GiftBean;
import com.talvodex.kefu.entity.NewsBean;
import com.talvodex.kefu.entity.ServiceBean;
import com.talvodex.kefu.entity.ServiceData;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.HttpClient2;
import com.cyberio.util.HttpRequester;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceView extends AbstractView {
    private Button backButton;
    public View footer;
    HttpRequester requester;
    /**
     * Three states recur across this class and its handlers. Loading shows netload and loading
     * with reload hidden. Failure shows netload and reload with loading hidden. Success hides
     * netload, which covers both.
     */
    ViewGroup reloadLayout;
    ViewGroup loadingLayout;
    public ViewGroup netloadLayout;
    public ListView serviceList;
    public List<ServiceBean> serviceItems;
    public List<ServiceBean> services;
    private TextView titleText;
    DateFormat dateFormat;
    /**
     * All source modes share this list; the handlers swap its adapter for a NewsAdapter or a
     * GiftAdapter.
     */
    ListView sourceList;
    public WebView webView;
    View sourceLayout;
    private Button sourceBackButton;
    View sourceLine;
    /**
     * Sent as source_id by both loadList and loadGifts.
     */
    String sourceId;
    public List<NewsBean> news;
    NewsAdapter newsAdapter;
    /**
     * Chooses the source list: 0 for news, 1 for articles, 3 for gifts. 2 and any other value make
     * applyMode do nothing.
     */
    int mode = 0;
    /**
     * Starts at 1 and is sent as the page parameter by loadList, which never changes it.
     */
    int page = 1;
    boolean refreshing = false;
    /**
     * Set by NewsListHandler when a later page comes back empty.
     */
    boolean noMore = false;
    boolean loaded = false;
    /**
     * The header currently attached to the service list, if any; each load has a new handler.
     */
    View shownHeader;
    public List<GiftBean> gifts;
    GiftAdapter giftAdapter;
    public View webviewLayout;
    public TextView webviewTitle;
    public TextView webviewTime;
    /**
     * Cleared by NewsListHandler at the start of each reply.
     */
    boolean requesting;
    /**
     * Receives one inflated view per keyword from showKeywords.
     */
    LinearLayout keywordContainer;

    public ServiceView(Activity activity) {
        super(activity);
        this.requester = new HttpRequester(activity);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Starts the list for the current mode and sets the title. Modes 0 and 1 both call
     * loadList(true), which picks the news or article endpoint from mode, and each call installs
     * new item-click and scroll listeners. Mode 3 loads gifts and leaves sourceList's listeners as
     * they were.
     */
    final void applyMode() {
        switch (mode) {
            case 0:
                titleText.setText("新闻");
                loadList(true);
                sourceList.setOnItemClickListener(new NewsItemClickListener(this));
                sourceList.setOnScrollListener(new NewsScrollListener(this));
                return;
            case 1:
                titleText.setText("攻略");
                loadList(true);
                sourceList.setOnItemClickListener(new NewsListClickListener(this));
                sourceList.setOnScrollListener(new NewsListScrollListener(this));
                return;
            case 2:
            default:
                return;
            case 3:
                titleText.setText("礼包");
                loadGifts();
                return;
        }
    }

    /**
     * Fills a header view with three entries from serviceData: news, article and gift card. If
     * serviceData or any entry is null, the whole view is hidden and nothing is wired. Otherwise
     * each icon, title and the gift block gets its own listener built with its entry.
     */
    final void bindServices(View view, ServiceData serviceData) {
        if (serviceData == null || serviceData.getNews_micro() == null || serviceData.getArticle_micro() == null || serviceData.getCard() == null) {
            view.setVisibility(View.GONE);
            return;
        }
        ServiceBean news_micro = serviceData.getNews_micro();
        ServiceBean article_micro = serviceData.getArticle_micro();
        ServiceBean card = serviceData.getCard();
        view.findViewById(AppUtils.getResourceId("newIcon", "id", getActivity().getPackageName(), getActivity())).setOnClickListener(new ServiceSourceClickListener(this, news_micro));
        TextView newsTitle = (TextView) view.findViewById(AppUtils.getResourceId("newsTitle", "id", getActivity().getPackageName(), getActivity()));
        newsTitle.setText(news_micro.getTitle());
        newsTitle.setOnClickListener(new NewsDetailClickListener(this, news_micro));
        view.findViewById(AppUtils.getResourceId("strategyIcon", "id", getActivity().getPackageName(), getActivity())).setOnClickListener(new ServiceSourceTypeClickListener(this, article_micro));
        TextView strategyTitle = (TextView) view.findViewById(AppUtils.getResourceId("strategyTitle", "id", getActivity().getPackageName(), getActivity()));
        strategyTitle.setText(article_micro.getTitle());
        strategyTitle.setOnClickListener(new StrategyDetailClickListener(this, article_micro));
        View giftLayout = view.findViewById(AppUtils.getResourceId("giftLayout", "id", getActivity().getPackageName(), getActivity()));
        // When the ad key equals "10042" the gift block is hidden, but its title and click
        // listener are still set.
        if (AdKeyProvider.getAdKey(getActivity()).equals("10042")) {
            giftLayout.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(AppUtils.getResourceId("giftTitle", "id", getActivity().getPackageName(), getActivity()))).setText(card.getTitle());
        giftLayout.setOnClickListener(new GiftPackClickListener(this, card));
    }

    /**
     * Appends one keyword view per entry to whatever keywordContainer already holds, each with a
     * ServiceDetailClickListener for its entry. For example, three entries add three views and
     * show the footer. A null or empty list hides the footer, and only on that path is footer
     * checked for null.
     */
    void showKeywords(List<ServiceBean> list) {
        if (list != null && list.size() != 0) {
            for (ServiceBean serviceBean : list) {
                View keywordView = getActivity().getLayoutInflater().inflate(AppUtils.getResourceId("adapter_gallery", "layout", getActivity().getPackageName(), getActivity()), null);
                TextView keywordText = (TextView) keywordView.findViewById(AppUtils.getResourceId("keyword", "id", getActivity().getPackageName(), getActivity()));
                keywordText.setText(serviceBean.getKeyword());
                keywordText.setOnClickListener(new ServiceDetailClickListener(this, serviceBean));
                keywordContainer.addView(keywordView);
            }
            footer.setVisibility(View.VISIBLE);
        } else if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * refresh true is a fresh load that shows the spinner and hides the list.
     */
    void loadList(boolean refresh) {
        if (refresh) {
            netloadLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
            sourceList.setVisibility(View.GONE);
            sourceLine.setVisibility(View.GONE);
        }
        RequestParams requestParams = new RequestParams();
        // app_id and token are sent only when a non-empty token is stored; otherwise the request
        // carries just source_id and page.
        if (!(AppUtils.getToken(getActivity()) == null || "".equals(AppUtils.getToken(getActivity())))) {
            requestParams.addParam("app_id", AppUtils.getAppId(getActivity()));
            requestParams.addParam("token", AppUtils.getToken(getActivity()));
        }
        requestParams.addParam("source_id", this.sourceId);
        requestParams.addParam("page", String.valueOf(page));
        // mode 0 goes to the news endpoint and any other mode to the article endpoint, and the
        // handler is told whether this was a fresh load. For example, loadList(false) with page 2
        // sends "2", and the reply is appended.
        HttpClient2.request(mode == 0 ? "/source/source_news_list.php" : "/source/source_article_list.php", requestParams, new NewsListHandler(this, refresh));
    }

    /**
     * Always runs as a fresh load: it shows the spinner, hides the list and requests the whole
     * gift list for sourceId with no page parameter, using the same token rule as loadList.
     */
    private void loadGifts() {
        netloadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        sourceList.setVisibility(View.GONE);
        sourceLine.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams();
        if (!(AppUtils.getToken(getActivity()) == null || "".equals(AppUtils.getToken(getActivity())))) {
            requestParams.addParam("app_id", AppUtils.getAppId(getActivity()));
            requestParams.addParam("token", AppUtils.getToken(getActivity()));
        }
        requestParams.addParam("source_id", this.sourceId);
        HttpClient2.request("/source/source_card_list.php", requestParams, new GiftListHandler(this));
    }

    /**
     * Shows the spinner with the service list hidden and hides the footer if one exists. It then
     * requests the service list with only app_id, by full URL through requestUrl rather than by
     * path.
     */
    final void loadServices() {
        netloadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        serviceList.setVisibility(View.GONE);
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("app_id", AppUtils.getAppId(getActivity()));
        HttpClient2.requestUrl("http://app.gamebox.example:9000/server/game_service_list.php", requestParams, new ServiceListHandler(this));
    }

    @Override // com.talvodex.kefu.widget.AbstractView
    protected View getParent() {
        // The screen's root comes from the view_service layout, looked up through
        // AppUtils.getResourceId by name, type and package.
        return inflate(AppUtils.getResourceId("view_service", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override // com.talvodex.kefu.widget.AbstractView
    protected void onFinishInflate() {
        // loadServices runs only after the status panel and serviceList it touches are found, and
        // footer is null-checked inside it. The source and web views are found afterwards;
        // RetryClickListener reads sourceLayout only when clicked.
        this.titleText = (TextView) findViewById(AppUtils.getResourceId("titleText", "id", getActivity().getPackageName(), getActivity()));
        this.backButton = (Button) findViewById(AppUtils.getResourceId("back", "id", getActivity().getPackageName(), getActivity()));
        this.netloadLayout = (ViewGroup) findViewById(AppUtils.getResourceId("netload", "id", getActivity().getPackageName(), getActivity()));
        this.loadingLayout = (ViewGroup) findViewById(AppUtils.getResourceId("loading", "id", getActivity().getPackageName(), getActivity()));
        this.reloadLayout = (ViewGroup) findViewById(AppUtils.getResourceId("reload", "id", getActivity().getPackageName(), getActivity()));
        this.reloadLayout.setOnClickListener(new RetryClickListener(this));
        this.backButton.setOnClickListener(new DetailBackClickListener(this));
        this.serviceList = (ListView) findViewById(AppUtils.getResourceId("listView", "id", getActivity().getPackageName(), getActivity()));
        loadServices();
        this.sourceLayout = findViewById(AppUtils.getResourceId("sourceLayout", "id", getActivity().getPackageName(), getActivity()));
        this.sourceList = (ListView) findViewById(AppUtils.getResourceId("sourcelistView", "id", getActivity().getPackageName(), getActivity()));
        this.sourceLine = findViewById(AppUtils.getResourceId("sourceLine", "id", getActivity().getPackageName(), getActivity()));
        this.sourceBackButton = (Button) findViewById(AppUtils.getResourceId("sourceBack", "id", getActivity().getPackageName(), getActivity()));
        this.webviewLayout = findViewById(AppUtils.getResourceId("webviewLayout", "id", getActivity().getPackageName(), getActivity()));
        this.webviewTitle = (TextView) findViewById(AppUtils.getResourceId("webviewTitle", "id", getActivity().getPackageName(), getActivity()));
        this.webviewTime = (TextView) findViewById(AppUtils.getResourceId("webviewTime", "id", getActivity().getPackageName(), getActivity()));
        this.webView = (WebView) findViewById(AppUtils.getResourceId("webView", "id", getActivity().getPackageName(), getActivity()));
        this.webView.setWebViewClient(new KefuWebViewClient(this));
        this.serviceList.setOnItemClickListener(new ServiceItemClickListener(this));
        this.sourceBackButton.setOnClickListener(new ListBackClickListener(this));
    }

    @Override // com.talvodex.kefu.widget.AbstractView
    public void onViewIn() {
        super.onViewIn();
    }
}
