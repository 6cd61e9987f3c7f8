/*
 * Sends one blocking HTTP request with a fresh Apache HttpClient and returns its status code,
 * writing the body into bkText[0]. A null pstr means GET; any other pstr means POST with form
 * parameters parsed from it. bkText must have at least one slot.
 */
package com.pelmebex.sanguo.common;

import java.io.IOException;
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
import org.apache.http.util.EntityUtils;

public class GetWeb {
	//pstr有值则是post方法，否则是get方法
	static public int getWeb(String url,String[] bkText,int tmms,String pstr) {
		// Returned unchanged when the request throws, so callers see 500 for any failure with no
		// response.
		int GWStat = 500;
		bkText[0]="";
		String uriAPI=url;
		HttpPost httpRequestPost = null;
		HttpGet httpRequestGet=null;
		List<NameValuePair> params = null;
		if(pstr!=null){
			httpRequestPost = new HttpPost(uriAPI);
			params = new ArrayList<NameValuePair>();
			// Pairs are split on "<--3GBUG-->" and key from value on "<--BUG-->"; e.g.
			// "a<--BUG-->1<--3GBUG-->b<--BUG-->2" gives a=1 and b=2, while a piece like "c" or
			// "x<--BUG-->" does not split into two parts and is dropped.
			String[] BPAry=pstr.split("\\<\\-\\-3GBUG\\-\\-\\>");
			for(int i=0;i<BPAry.length;i++){
				String[] SPAry=BPAry[i].split("\\<\\-\\-BUG\\-\\-\\>");
				if(SPAry.length==2){
					params.add(new BasicNameValuePair(SPAry[0], SPAry[1]));
				}
			}
		}else{
			httpRequestGet = new HttpGet(uriAPI);
		}
		// Same rule as in GetHttp: below 1 ms becomes 90000 ms, and reads get 10000 ms more.
		if(tmms<1)tmms=90000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,tmms);
		HttpConnectionParams.setSoTimeout(httpParams,tmms+10000);
		HttpProtocolParams.setUserAgent(httpParams, "MANGO;"+Common.MBInfo());               
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		
		try {
			
			HttpResponse httpResponse=null;
			if(pstr!=null){
				UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(params,"UTF-8");
				httpRequestPost.setEntity(entityRequest);
				 httpResponse = httpClient.execute(httpRequestPost);         
			}else{
				 httpResponse = httpClient.execute(httpRequestGet);
			}
			GWStat=httpResponse.getStatusLine().getStatusCode();
			// bkText[0] is filled only on 200; any other status leaves it "".
			if(GWStat==HttpStatus.SC_OK)
			{
				//读取服务器返回的字符串数据  
				String strResult=EntityUtils.toString(httpResponse.getEntity());  
				bkText[0]=strResult;
			}		
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return GWStat;
	}
}
