/*
 * Builds a system DownloadManager request from the URL and file name held by the owning
 * downloader, enqueues it, and records the returned download id in the download table so the
 * transfer can be matched later. It reads url and fileName, which FileDownloader.download sets
 * before it starts the DownloadStarter that owns this task.
 */
package com.talvodex.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

class DownloadTask implements Runnable {
    final DownloadStarter owner;
	DownloadTask(DownloadStarter path){
    	this.owner = path;
	}

	@Override
	public void run() {
		Uri resource = Uri.parse(owner.downloader.url);
	     DownloadManager.Request request = new DownloadManager.Request(resource);
	     request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
	     request.setAllowedOverRoaming(false);
	     MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
	     // getFileExtensionFromUrl takes the suffix after the last dot of the path, for example
	     // "apk" for a URL ending in game.apk; an unknown suffix maps to a null MIME type.
	     String mimeString =  MimeTypeMap.getFileExtensionFromUrl(owner.downloader.url);
	     request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(mimeString));
	     request.setShowRunningNotification(true);
		 request.setVisibleInDownloadsUi(true);
	     request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, owner.downloader.fileName);
	     request.setTitle(owner.downloader.fileName);
		// enqueue returns the id the system assigns. It is kept on the downloader and written as
		// text in the row below so the row can be matched to the system's record.
		owner.downloader.downloadId=owner.downloadManager.enqueue(request);
		ContentValues contentValues=new ContentValues();
		contentValues.put("url", owner.downloader.url);
		// Stored as the text "1" to mark the row as a transfer that has been started.
		contentValues.put("downloading", "1");
		contentValues.put("filename", owner.downloader.fileName);
		contentValues.put("id", new StringBuilder().append(owner.downloader.downloadId).toString());
		owner.downloader.database.insert(DownloadDbHelper.TABLE_NAME, null, contentValues);
	}
}
