/*
 * Starts a file download for a URL. download picks a file name and checks that external storage is
 * mounted. It then hands off to the system DownloadManager through DownloadStarter on API 9 and
 * above, or opens the URL in a viewing activity on older releases. The constructor opens the
 * writable database that DownloadTask inserts into, and each download call overwrites the shared
 * url and fileName fields.
 */
package com.talvodex.download;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class FileDownloader {
//downloadManager 为系统下载方式ID
	long downloadId;
	Context context;
	private DownloadDbHelper dbHelper;
    SQLiteDatabase database;
	String url;
	String fileName;
	
	public FileDownloader(Context context){
		this.context=context;
	    dbHelper=DbHelperFactory.create(this.context,DownloadDbHelper.DB_NAME);
	    database=dbHelper.getWritableDatabase();
	}
	
	private String startDownload(){
		// DownloadManager first appeared in API level 9, so older devices fall back to sending the
		// URL to whatever activity views it.
		if(android.os.Build.VERSION.SDK_INT >=9){
			//Gingerbread 以上
			DownloadStarter starter=new DownloadStarter(this);
			starter.start();
		}else{
			Uri downloadUrl = Uri.parse(url);
			Intent intent=new Intent(Intent.ACTION_VIEW,downloadUrl);
			context.startActivity(intent);
			//旧浏览器下载方式
		}
		return null;
	}
	
	
	/**
	 * 获取本地下载文件存放路径
	 * 该项目为默认存放在本地SD"/download"目录下
	 */
	public static String getDownloadDirectory(Context cxt){
		String directory =null; 
		String sdcardState = Environment.getExternalStorageState();

	        // When external storage is not mounted this returns null, and download treats that
	        // null as the signal to show the insert-SD-card toast.
	        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
	            directory = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/download/").toString();
	            try{
	            	File dx = new File(directory);
	            	
	            	//检查路径是否存在
	            	if (!dx.exists()||dx.isDirectory()) {
	            		dx.mkdirs();
					}
	            }catch (Exception e) {
					e.printStackTrace();
				}
	            directory = new File(directory).getAbsolutePath();
	        }
		return directory;
	}

	/**
	 * 	
	 * @param url 下载路径
	 * @param ext 下载文件扩展名.apk
	 */
	public void download(String url,String ext){
		this.url=url;
		// Example: a URL ending in /b.apk with ext "apk" keeps "b.apk". A URL like /get?id=7 gets
		// the current time in milliseconds followed by ".apk".
		if(!url.endsWith("."+ext)){
			this.fileName=System.currentTimeMillis()+"."+ext;
		}else{
			this.fileName=url.substring(url.lastIndexOf("/")+1);
		}
		if(getDownloadDirectory(this.context)!=null){
			startDownload();
		}else{
			Toast.makeText(context, "请插入SD卡",Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	
}
