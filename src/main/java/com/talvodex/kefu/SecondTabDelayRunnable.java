/*
 * Posted with a delay when page 1 is selected; it sends message 2 to the account view's message
 * handler.
 */
package com.talvodex.kefu;

class SecondTabDelayRunnable implements Runnable {
    final TabPageChangeListener pageListener;
 
    SecondTabDelayRunnable(TabPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }
 
    @Override
    public void run() {
        pageListener.accountView.messageHandler.sendEmptyMessage(2);
    }
}
