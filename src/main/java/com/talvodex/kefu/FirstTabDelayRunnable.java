/*
 * Posted with a delay when page 0 is selected; it sends message 1 to the account view's message
 * handler.
 */
package com.talvodex.kefu;

class FirstTabDelayRunnable implements Runnable {
    final TabPageChangeListener pageListener;
 
    FirstTabDelayRunnable(TabPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }
 
    @Override
    public void run() {
        pageListener.accountView.messageHandler.sendEmptyMessage(1);
    }
}
