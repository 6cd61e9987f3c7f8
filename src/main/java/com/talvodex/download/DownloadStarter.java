package com.talvodex.download;

import android.app.DownloadManager;
import android.content.Context;

/**
 * Hands a FileDownloader's file to the system download manager, which shows its progress in the
 * notification; the enqueue runs off the calling thread.
 */
class DownloadStarter {
	final FileDownloader downloader;
	DownloadManager downloadManager;

	DownloadStarter(FileDownloader downloader) {
		this.downloader = downloader;
		// Looked up once here; the task reaches it through this starter.
		this.downloadManager = (DownloadManager) downloader.context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	void start() {
		// Each call starts a new thread for the enqueue.
		new Thread(new DownloadTask(this)).start();
	}
}
