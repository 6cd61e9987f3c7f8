/*
 * Collects text and file parameters for an HTTP request and turns them into a request body. It
 * builds a multipart entity when any file is present, and a URL-encoded form in UTF-8 otherwise.
 * Both maps are ConcurrentHashMaps, so iteration order is not insertion order and null keys or
 * values cannot be stored.
 */
package com.cyberio.http;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams 
{
	protected ConcurrentHashMap<String,String> params;  
    protected ConcurrentHashMap<String,FileParam> fileParams;  
    private static String charset="UTF-8";
	public RequestParams(){
		initMaps();
	}
	private void initMaps() 
	{
		params=new ConcurrentHashMap<String,String>();
		fileParams=new ConcurrentHashMap<String,FileParam>();
	}
	public HttpEntity buildEntity() 
	{
		HttpEntity entity = null;  
        // A single file switches the whole body to multipart, with the text parameters added first
        // as plain parts.
        if (!fileParams.isEmpty()) 
        {  
            MultipartParams multipartParams = new MultipartParams();   
            for (ConcurrentHashMap.Entry<String, String> entry : params.entrySet()) {  
                multipartParams.addPart(entry.getKey(), entry.getValue());  
            }  
            int currentIndex = 0;  
            int lastIndex = fileParams.entrySet().size() - 1;  
            for (ConcurrentHashMap.Entry<String, FileParam> entry : fileParams.entrySet()) {  
                FileParam fileParam = entry.getValue();  
                // Entries without a stream add no part but still advance currentIndex. isLast is
                // true only for the final entry in iteration order; with three files, the third
                // one visited gets isLast.
                if (fileParam.inputStream != null)
                {  
                    // Add binary  
                    boolean isLast = currentIndex == lastIndex;  
                    if (fileParam.contentType != null) {  
                    	multipartParams.addPart(entry.getKey(), fileParam.getFileName(), fileParam.inputStream, fileParam.contentType, isLast);  
                    } else {  
                    	multipartParams.addPart(entry.getKey(), fileParam.getFileName(), fileParam.inputStream, isLast);  
                    }  
                }  
                currentIndex++;  
            }  
            entity = multipartParams;  
        } else {  
            try {  
                // If the charset is rejected, the exception is printed and buildEntity returns
                // null.
                entity = new UrlEncodedFormEntity(toNameValuePairs(), charset);  
            } catch (UnsupportedEncodingException e) {  
                e.printStackTrace();  
            }  
        }  
        return entity;  
	}
	public void addParam(String key, String value) { 
		// ConcurrentHashMap rejects null keys and values, so such pairs are dropped silently
		// instead of throwing.
		if (key != null && value != null) {  
            params.put(key, value);  
        } 
	}
	/**
	 * Order follows the map's iteration, not the order of the addParam calls.
	 */
	protected List<BasicNameValuePair> toNameValuePairs() {  
        List<BasicNameValuePair> nvList = new LinkedList<BasicNameValuePair>();  
        for (ConcurrentHashMap.Entry<String, String> entry : params.entrySet()) {  
            nvList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));  
        }   
        return nvList;  
    }  
	@Override  
    public String toString() {  
        StringBuilder result = new StringBuilder();  
        for (ConcurrentHashMap.Entry<String, String> entry : params.entrySet()) {  
            if (result.length() > 0)  
                result.append("&");  
            result.append(entry.getKey());  
            result.append("=");  
            result.append(entry.getValue());  
        }  
        for (ConcurrentHashMap.Entry<String, FileParam> entry : fileParams.entrySet()) {  
            if (result.length() > 0)  
                result.append("&");  
            result.append(entry.getKey());  
            result.append("=");  
            result.append("FILE");  
        }  
        return result.toString();  
    }  
}
