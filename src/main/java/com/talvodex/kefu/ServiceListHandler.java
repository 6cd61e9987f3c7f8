/*
 * Applies the service-list reply to ServiceView. what -1, a body that fails to parse, and a state
 * other than 1 all show the reload prompt and hide the list and footer. On state 1 it inflates a
 * new header, lets the fragment bind it, and caches the footer and keyword container found inside
 * it. It then swaps the header in for the previous one, sets a new ServiceAdapter on the services,
 * shows the keywords, and shows or hides the footer depending on whether any keywords exist.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talvodex.kefu.entity.ServiceList;
import com.cyberio.AppUtils;
import com.google.gson.Gson;

/**
 * 服务列表请求结果处理
 *
 */
class ServiceListHandler extends Handler {
    
    final ServiceView fragment;
    
    ServiceListHandler (final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage (final Message msg) {
        switch (msg.what) {
            
        case -1:
            // On failure the net-load layout stays visible, with its loading part hidden and its
            // reload part shown.
            fragment.netloadLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.reloadLayout.setVisibility(View.VISIBLE);
            fragment.serviceList.setVisibility(View.GONE);
            // footer is checked because it is assigned from the header in the success branch and
            // may not exist yet.
            if (null != fragment.footer) {
                fragment.footer.setVisibility(View.GONE);
            }
            break;
        case 1:
            try {
                Gson gson = new Gson();
                // Gson maps the whole body onto ServiceList. Malformed JSON throws, and the catch
                // below shows the same reload prompt.
                ServiceList list = gson.fromJson(msg.obj.toString(), ServiceList.class);
                // Any state other than 1 shows the reload prompt, as a failed request does.
                if (list.getState() == 1) {
                    // 初始化列表
                    View header = fragment.getActivity().getLayoutInflater().inflate(AppUtils.getResourceId("adapter_service_down", "layout", fragment.getActivity().getPackageName(), fragment.getActivity()), null);
                    // The fragment binds the header before the footer and keyword container are
                    // looked up inside it.
                    fragment.bindServices(header, list.getData());
                    fragment.footer = header.findViewById(AppUtils.getResourceId("galleryLayout", "id", fragment.getActivity().getPackageName(), fragment.getActivity()));
                    fragment.keywordContainer = (LinearLayout) header.findViewById(AppUtils.getResourceId("gallery", "id", fragment.getActivity().getPackageName(), fragment.getActivity()));
                    // services is the same list the adapter wraps, so ServiceItemClickListener
                    // indexes the rows the user sees.
                    fragment.services = list.getData().getService();
                    ServiceAdapter adapter = new ServiceAdapter(fragment, fragment.getActivity(), fragment.services);
                    if (null != fragment.shownHeader) {
                        fragment.serviceList.removeHeaderView(fragment.shownHeader);
                    }
                    // The previous header is removed before the new one is added, so reloads do
                    // not stack headers. On older Android versions headers must be added before
                    // setAdapter.
                    fragment.shownHeader = header;
                    fragment.loaded = true;
                    // Passing false makes the header non-selectable, so taps on it never reach the
                    // item click listener.
                    fragment.serviceList.addHeaderView(header, null, false);
                    fragment.serviceList.setAdapter(adapter);
                    
                    fragment.serviceItems = list.getData().getSystem_keywork_list();
                    fragment.showKeywords(fragment.serviceItems);

                    fragment.netloadLayout.setVisibility(View.GONE);
                    fragment.serviceList.setVisibility(View.VISIBLE);
                    // The footer follows the keyword list: it is shown for one or more keywords
                    // and hidden for a null or empty list.
                    if (null != fragment.serviceItems && fragment.serviceItems.size() > 0) {
                        fragment.footer.setVisibility(View.VISIBLE);
                    } else {
                        fragment.footer.setVisibility(View.GONE);
                    }
                } else {
                    fragment.netloadLayout.setVisibility(View.VISIBLE);
                    fragment.loadingLayout.setVisibility(View.GONE);
                    fragment.reloadLayout.setVisibility(View.VISIBLE);
                    fragment.serviceList.setVisibility(View.GONE);
                    if (null != fragment.footer) {
                        fragment.footer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception in the success branch, including a null data object, ends here.
                // Fields already set on the fragment before the exception keep their new values.
                fragment.netloadLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.reloadLayout.setVisibility(View.VISIBLE);
                fragment.serviceList.setVisibility(View.GONE);
                if (null != fragment.footer) {
                    fragment.footer.setVisibility(View.GONE);
                }
            }
            break;
        }

    }

}
