/*
 * Passes the AccountView's current packageName, which AccountGamePackageCallback sets from
 * apk_package, to a helper that launches the app through the hosting activity.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.util.AdKeyProvider;

/**
 * 按游戏包名打开应用
 */
class InstalledCheckListener implements View.OnClickListener{

    final AccountView accountView;
    
    InstalledCheckListener(final AccountView accountView){
        this.accountView = accountView;
    }
    
    @Override
    public void onClick (final View v) {
        AdKeyProvider.launchApp(accountView.getActivity(), accountView.packageName);
    }
}
