/*
 * Main-thread task that reports one upload progress step to the listener registered in
 * UploadManager for the upload's file path, passing the step out of 20. If the listener throws,
 * the message is marked FAILURE while the upload thread itself carries on.
 */
package app.background;

import app.chat.util.ChatUtils;
import app.provider.ProviderContract;

public class ProgressUpdater implements Runnable{
	public final app.background.FileUploadThread uploadThread;
	public final int progress;
	
	public ProgressUpdater(app.background.FileUploadThread uploadThread, int percent)
	{
		this.uploadThread = uploadThread;
		this.progress =percent;
	}

	@Override
	public void run() {
		try{
			{
				// The listener is looked up again on the main thread because it may have been
				// removed since the task was posted.
				if(UploadManager.getInstance().getCallback(uploadThread.filePath)!=null)
					UploadManager.getInstance().getCallback(uploadThread.filePath).onProgress(progress,20);
			}
		}
		catch(Exception e){
			ChatUtils.logException(e);
			uploadThread.updateStatus(uploadThread.chatMessage.messageId,ProviderContract.SendState.FAILURE);
		}
	}

}
