/*
 * Process-wide registry of attachment uploads keyed by file path. startUpload starts one
 * FileUploadThread per path and adds the path to activeIds, which the upload thread polls through
 * isPending before each chunk to decide whether to continue. Listeners are held in a synchronized,
 * weakly keyed map. getInstance creates the instance lazily without locking.
 */
package app.background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.ui.listeners.FetchListener;

public class UploadManager {

	public static UploadManager instance;
	public ArrayList<String> activeIds;
	public Map<String, FetchListener> callbacks;
	public UploadManager()
	{
		callbacks = Collections.synchronizedMap(new WeakHashMap<String,FetchListener>());
		activeIds=new ArrayList<String>();
	}
	public void startUpload(Conversation chat,String filePath,ChatMessage chatMessage,boolean isAppLog)
	{
		if(!activeIds.contains(filePath))
		{
			activeIds.add(filePath);
			FileUploadThread thread=new FileUploadThread(filePath, chatMessage,isAppLog,chat);
			thread.start();
		}
	}
	public void putCallback(String filePath,FetchListener listener)
	{
		// Only paths already started accept a listener, so putCallback has to follow startUpload;
		// earlier calls are dropped.
		if(activeIds.contains(filePath))
			this.callbacks.put(filePath, listener);
	}
	public static UploadManager getInstance()
	{
		return ((instance==null)?(instance=new UploadManager()):(instance));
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
