/*
 * Reacts to page changes in the account screen's ViewPager by posting a delayed message for the
 * selected page; scroll callbacks are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final com.talvodex.kefu.AccountView accountView;
 
    TabPageChangeListener(com.talvodex.kefu.AccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
 
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
 
    @Override
    public void onPageSelected(int arg0) {
        // Each selection posts after 200 ms on a new Handler bound to the calling thread's looper.
        // Page 1 also refreshes the service view right away, and other indices do nothing.
        switch (arg0) {
        case 0:
            new Handler().postDelayed(new FirstTabDelayRunnable(this), 200);
            break;
        case 1:
            new Handler().postDelayed(new SecondTabDelayRunnable(this), 200);
            accountView.serviceView.refresh();
            break;
        }
    }
}
