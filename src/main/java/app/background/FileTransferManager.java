/*
 * Process-wide registry of file downloads keyed by URL. startTransfer starts at most one
 * ImageDownloadThread per URL and records the URL in activeIds, which isPending reports on.
 * Listeners are kept in a synchronized, weakly keyed map so the download side can fetch them with
 * getCallback. getInstance creates the shared instance lazily without locking.
 */
package app.background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.ui.listeners.FetchListener;

public class FileTransferManager {

	public static FileTransferManager instance;
	public ArrayList<String> activeIds;
	public Map<String, FetchListener> callbacks;
	
	public FileTransferManager()
	{
		// Weak keys let an entry be dropped once its URL string is no longer strongly referenced
		// elsewhere.
		callbacks = Collections.synchronizedMap(new WeakHashMap<String, FetchListener>());
		activeIds=new ArrayList<String>();
	}
	public void startTransfer(String url,String destination,long fileLength,FetchListener callback)
	{
		// The callback is stored even when the URL is already downloading, so a later caller still
		// receives events; only a newly started transfer gets onDownloadStarted.
		if(callback!=null)
			this.callbacks.put(url, callback);
		if(!activeIds.contains(url))
		{
			activeIds.add(url);
			ImageDownloadThread thread=new ImageDownloadThread(url,destination, fileLength);
			thread.start();
			if(callback!=null)
				callback.onDownloadStarted();
		}
	}
	public static FileTransferManager getInstance()
	{
		return ((instance==null)?(instance=new FileTransferManager()):(instance));
	}
	
	public FetchListener getCallback(String filePath)
	{
		return callbacks.get(filePath);
	}
	
	public boolean isPending(String filePath)
	{
		return activeIds.contains(filePath);
	}

}
