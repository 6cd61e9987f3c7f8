/*
 * Builds and sends one HTTP GET or POST request with Apache HttpClient and keeps its status code
 * and body text in state and result. Callers first add parameters with addParams or
 * addSystemParams, then either call PostWeb()/GetWeb() to block the calling thread, or call the
 * msgId variants. Those variants run the request on a new thread, can show a waiting panel, and
 * post a message carrying state and result to the main thread. Both fields are overwritten by each
 * request on the same instance.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetHttp
{
	public final static byte GET=1;
	public final static byte POST=2;
	
	/**
	 * Stays 0 until a response arrives and keeps its previous value when the request throws.
	 */
	private int state=0;
	private String result=null;
	private String url=null;
	private int timeout=0;
	private String userAgent=null;
	private List<NameValuePair> params=null;
	
	public GetHttp(String Url) {
		this.url=Url;
	}
	
	public GetHttp(String Url, int Timeout)
	{
		this.url=Url;
		this.timeout=Timeout;
	}
	
	public GetHttp(String Url, int Timeout, List<NameValuePair> Params)
	{
		this.url=Url;
		this.timeout=Timeout;
		this.params=Params;
	}
	
	/**
	 * Appends "from" (the channel code) and "serverid" (the connected server's id); it needs
	 * ServerInfo.connectedServerInfo to be set.
	 */
	public void addSystemParams()
	{
		if(params==null)params=new ArrayList<NameValuePair>();
		String ChannelId=ServerInfo.qd_code;
		
		ServerInfo.connectedServerInfo.getAddress();
		ServerInfo.connectedServerInfo.getPort();
		int ServerId=ServerInfo.connectedServerInfo.getId();
		params.add(new BasicNameValuePair("from",ChannelId));
		params.add(new BasicNameValuePair("serverid",ServerId+""));		
	}
	
	/**
	 * Pairs with a null value are dropped; repeated keys are appended, not replaced.
	 */
	public void addParams(String Key,String Value) {
		if(params==null)params=new ArrayList<NameValuePair>();
		if(Value!=null)params.add(new BasicNameValuePair(Key,Value));
		
	}
	
	public void setUserAgent(String ua) {//自己设置UA标识
		userAgent=ua;
	}

	public String getUrl()
	{
		return url;
	}
	
	public String getQuery() {
		return getQuery(false);
	}
	
	/**
	 * Joins pairs with non-null values as name=value separated by '&', e.g. [a=1, b=2] gives
	 * "a=1&b=2"; returns null when there are no params or every value is null.
	 */
	public String getQuery(boolean isURLEncode){
		String query=null;
		if(params!=null){
			for(NameValuePair ps:params) {
				if(ps.getValue()!=null) {
					if(query==null)query="";
					else query+="&";
					query+=ps.getName();
					query+="=";
					query+=(isURLEncode)?URLEncoder.encode(ps.getValue()):ps.getValue();
				}
			}
		}
		return query;
	}
	
	public int getState()
	{
		return state;
	}
	
	public String getResult()
	{
		return result;
	}
	
	public void PostWeb(final int msgId) {
		newThread(POST,msgId,true);
	}
	public void PostWeb(final int msgId,boolean isPanel) {
		newThread(POST,msgId,isPanel);
	}
	public void GetWeb(final int msgId) {
		newThread(GET,msgId,true);
	}
	
	public void GetWeb(final int msgId,boolean isPanel) {
		newThread(GET,msgId,isPanel);
	}
	
	/**
	 * The waiting panel is shown on the calling thread before the worker starts. A msgId of 0
	 * means the request runs with no message afterwards.
	 */
	private void newThread(final byte Method,final int msgId,boolean isPanel){
		if(isPanel){
			GameMain.getInstance().getGameStage().showWaitingPanel(msgId);
		}
		new Thread(new Runnable() {
			public void run() {
				RequestWeb(Method);
				if(msgId!=0)GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(msgId,state,result));
			}
		}).start();
	}

	/**
	 * Runs on the caller's thread and blocks until the request finishes or times out.
	 */
	public void PostWeb() {
		RequestWeb(POST);
	}
	
	public void GetWeb() {
		RequestWeb(GET);
	}
	
	private void RequestWeb(byte Method)
	{
		if(Log.enable)Log.i("GetHttp", "RequestWeb:"+(Method==POST ? "POST" : "GET")+"="+url+"?"+getQuery());
		
		int Timeout=this.timeout;
		String Url=this.url;
		
		HttpPost httpRequestPost=null;
		HttpGet httpRequestGet=null;
		
		
		if(Method==POST) {
			httpRequestPost=new HttpPost(Url);			
		}else{
			// GET carries the parameters URL-encoded in the query string, while POST sends them as
			// a UTF-8 form body.
			if(params!=null)Url+="?"+getQuery(true);
			if(Log.enable)Log.i("GetHttp", "Encode:"+Url);
			httpRequestGet=new HttpGet(Url);
		}
		
		// Any timeout below 1 ms becomes 90000 ms. The socket read timeout is always 10000 ms
		// longer, e.g. 90000 gives 100000.
		if(Timeout<1)Timeout=90000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,Timeout);
		HttpConnectionParams.setSoTimeout(httpParams,Timeout+10000);
		if(userAgent!=null) {
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;"+userAgent);
		}else{
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;"+Common.MBInfo());
		}
		HttpClient httpClient=new DefaultHttpClient(httpParams);

		try{
			HttpResponse httpResponse=null;
			if(Method==POST){
				if (params != null) {
					UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(params,"UTF-8");
					httpRequestPost.setEntity(entityRequest);
				}
				httpResponse=httpClient.execute(httpRequestPost);         
			}else{
				httpResponse=httpClient.execute(httpRequestGet);
			}
			state=httpResponse.getStatusLine().getStatusCode();
			// On a non-200 status, result holds the status line text rather than the body.
			if(state==HttpStatus.SC_OK)
			{
				result=EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
			}else{
				result=httpResponse.getStatusLine().toString();
			}
		}catch(ClientProtocolException e){
			// ClientProtocolException and SocketTimeoutException are both IOExceptions, so they
			// are caught before it to get their own message in result.
			result="客户端协议异常";
			e.printStackTrace();
		}catch(SocketTimeoutException e){
			result="连接超时";
			e.printStackTrace();
		}catch(IOException e){
			result="目标服务器异常";
			e.printStackTrace();
		}catch(Exception e){
			result="其它异常";
			e.printStackTrace();
		}
		
		if(Log.enable)Log.i("GetHttp", "RequestReturn:"+state+"="+result);
	}

}
