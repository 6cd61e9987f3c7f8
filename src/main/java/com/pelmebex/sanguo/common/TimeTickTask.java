/*
 * Runs a once-per-second heartbeat aligned to server time. The background loop sleeps to the next
 * whole server second and publishes progress, and onProgressUpdate then hands the current server
 * time to every still-reachable listener on the UI thread. Listeners are kept as weak references,
 * added without duplicates and removed by equality. stopTick ends the loop after its current
 * sleep.
 */
package com.pelmebex.sanguo.common;

import android.os.AsyncTask;

import com.pelmebex.sanguo.model.GameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 心跳服务，需要监控时间的模块实现TimeTickListener接口，并向TimeTick添加
 */
public class TimeTickTask extends AsyncTask<Void, Void, Void> {
	
	private boolean _isStop = false;
	private ArrayList<WeakReference<TimeTickListener>> _listenerList = new ArrayList<WeakReference<TimeTickListener>>(); 
	
	@Override
	protected Void doInBackground(Void... params) {
		
		while(!_isStop){
			
			try {
				// Sleeps only for the rest of the current second: at a server time ending in 250
				// ms it waits 750 ms, so ticks land near second boundaries.
				Thread.sleep(1000 - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTimeMillis() % 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// An interrupted sleep is not a stop; the loop still publishes and continues until
			// stopTick.
			publishProgress();						
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		
		if(!_listenerList.isEmpty()){
			boolean isNeedRmove = false;
			long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
			// Listeners are held weakly, so one that is no longer referenced elsewhere is dropped
			// after the next tick instead of being kept alive.
			// A copy is walked, since a listener may add or remove listeners from its tick.
			for (WeakReference<TimeTickListener> l : new ArrayList<WeakReference<TimeTickListener>>(_listenerList)) {
				TimeTickListener listener = l.get();
				if(listener != null)
					listener.onTimeTick(currentServerTime);
				else
					isNeedRmove = true;
			}
			
			if(isNeedRmove){
				Iterator<WeakReference<TimeTickListener>> it = _listenerList.iterator();
				while(it.hasNext()){
					WeakReference<TimeTickListener> tl = it.next();
					if(tl.get() == null)
						it.remove();
				}
			}
		}		
	}
	
	/**
	 * 停止心跳
	 */
	public void stopTick(){
		
		_isStop = true;
	}
	
	public void addTimeTickListener(TimeTickListener l){
		
		if(l != null){			
			
			for (WeakReference<TimeTickListener> e : _listenerList) {
				// Matching uses equals, so if an equal listener is already registered it keeps its
				// place and the new one is dropped; null is ignored.
				if(l.equals(e.get())){
					return;
				}
			}			
			_listenerList.add(new WeakReference<TimeTickListener>(l));
		}
	}
	
	public void removeTimeTickListener(TimeTickListener l) {
		
		Iterator<WeakReference<TimeTickListener>> it = _listenerList.iterator();
		while(it.hasNext()){
			WeakReference<TimeTickListener> tl = it.next();
			// Removes every entry equal to l, and also any cleared entry it passes.
			if(tl.get() != null && !tl.get().equals(l)){
				continue;
			}
			
			it.remove();
		}
	}
	
	/**
	 * 接收时间心跳服务的接口，模块实现该接口后添加到TimeTick对象
	 *
	 */
	public static interface TimeTickListener{
		
		/**
		 * 实现类实现该接口方法，在方法中实现需要心跳启动时所做的事情
		 * @param serverTime 当前服务器时间
		 */
		public abstract void onTimeTick(long serverTime);
	}
}
