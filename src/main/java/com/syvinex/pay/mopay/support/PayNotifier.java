/*
 * Keeps a persistent queue of fee notifications and posts them to a server. queueOrder appends an
 * order to the JSON list held by FeedStore and starts a NotifyTask thread, which calls
 * sendPendingNotifies. That method posts the head of the queue and, on success, removes it, saves
 * the rest and calls itself again, so the queue drains until a post fails or the list is empty. An
 * entry is only removed after the server answers with status 200, so a failed entry stays stored
 * for a later run.
 */
package com.syvinex.pay.mopay.support;

import android.content.Context;

import com.syvinex.pay.mopay.entity.PInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PayNotifier {
	private static String packageUrl = "http://api.paysdk.example:9000/platform/app_package.php?id=1";
	private static String feeNotifyUrl = "http://app.paysdk.example:9000/pay/fee_notify.php";
	
	/**
	 * Returns the response body of this call's post, or null if the queue was empty or the post
	 * failed; results of the recursive calls are discarded.
	 */
	public static String sendPendingNotifies(Context mContext) {
		List<PInfo> PList = new ArrayList<PInfo>();
		PInfo item = new PInfo();
		Gson gson = new Gson();
		String feed = FeedStore.loadFeed(mContext);		
		String feedback = null;
		if(!FeedStore.isEmptyFeed(feed)) {
			PList = gson.fromJson(feed, 
				    new PendingListTypeToken().getType());
		}
		if(PList != null && PList.size() > 0) {
			// Only one order is sent per call; the recursion handles the rest.
			item = PList.get(0);
			HttpPost httpPost = new HttpPost(feeNotifyUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Appending "" turns a null field into the text "null" instead of throwing.
			params.add(new BasicNameValuePair("order_no", item.GetString1()+""));
			params.add(new BasicNameValuePair("trade_id", item.GetString2()+""));
			params.add(new BasicNameValuePair("money", item.GetString3()+""));
			params.add(new BasicNameValuePair("timestamp", item.GetString4()));
			params.add(new BasicNameValuePair("sign", item.GetString5()));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF8"));
				HttpClient hc = new DefaultHttpClient();
				HttpResponse response = hc.execute(httpPost);
				// Any status other than 200 leaves feedback null, which keeps the order queued
				// exactly as on a network error.
				if(response.getStatusLine().getStatusCode() == 200){
					feedback = EntityUtils.toString(response.getEntity());
				}
			} catch (ClientProtocolException e) {
				feedback = null;
			} catch (IOException e) {
				feedback = null;
			} catch (Exception e) {
				feedback = null;
			}
			if(feedback != null) {
				Iterator<PInfo> it = PList.iterator();
				while (it.hasNext()) {
					PInfo _i = it.next();
					// The first entry with the same order_no value is removed, and the break is
					// needed because the list was changed outside the iterator and a further
					// next() would throw ConcurrentModificationException.
					if(_i.GetString1().equals(item.GetString1())) {
						PList.remove(_i);
						break;
					}
				}
				if(PList.size() > 0) {
					FeedStore.saveFeed(mContext, gson.toJson(PList));
					// The recursion continues until a post fails or the list is empty; each level
					// sends one order.
					sendPendingNotifies(mContext);
				}else {
					//本次队列已处理完毕
					FeedStore.saveFeed(mContext, "");
				}
			}
		}
		return feedback;
	}

	/**
	 * The order is saved before any network work, so it survives a failed send or a process
	 * restart.
	 */
	public static void queueOrder(Context mContext, String orderNo,String tradeId, String money, String timestamp, String sign) {
		List<PInfo> PList = new ArrayList<PInfo>();
		Gson gson = new Gson();
		String feed = FeedStore.loadFeed(mContext);
		if(!FeedStore.isEmptyFeed(feed)) {
			PList = gson.fromJson(feed, 
				    new OrderListTypeToken().getType());
		}
		PInfo order = new PInfo(orderNo,tradeId,money,timestamp,sign);
		PList.add(order);
		FeedStore.saveFeed(mContext, gson.toJson(PList));
		// The send runs on a new thread because Android forbids network calls on the main thread.
		new Thread(new NotifyTask(mContext)).start();
	}
}
