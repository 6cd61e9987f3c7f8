/*
 * Pager adapter that shows views taken directly from a list it shares with AccountView, rather
 * than creating pages. instantiateItem attaches the view at the given position and returns that
 * view as its key, destroyItem detaches it, and isViewFromObject matches by identity. Because the
 * constructor keeps the list reference, changing the list and then calling notifyDataSetChanged is
 * what changes the pages.
 */
package com.talvodex.kefu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class CardPageAdapter extends PagerAdapter {
    private ArrayList<View> pages;
    final AccountView accountView;
    public CardPageAdapter(AccountView accountView, ArrayList pages){
    	super();
    	this.accountView = accountView;
    	this.pages = pages;
    }
    /**
     * Removes the page found at this position in the current list. Since each key is the view
     * itself, this is the same view instantiateItem added.
     */
    @Override
    public void destroyItem(View container, int position, Object object){
        ((ViewPager) container).removeView(pages.get(position));
    }
    @Override
    public void finishUpdate(View container){}
    @Override
    public int getCount(){
        return pages.size();
    }
    @Override
    public int getItemPosition(Object object){
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(View container, int position){
        View page = pages.get(position);
        ((ViewPager) container).addView(page);
        return page;
    }
    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader){
    }
    @Override
    public Parcelable saveState(){
        // Nothing is saved, so pages are never restored from state; restoreState is empty to
        // match.
        return null;
    }
    @Override
    public void startUpdate(View container){
    }
}
