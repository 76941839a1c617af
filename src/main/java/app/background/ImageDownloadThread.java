/*
 * Downloads a file to disk and passes progress, completion and errors to callbacks that
 * FileTransferManager keeps by url. A 200 response streams through saveToFile and copyStream. Any
 * other status drains the error body, reports onError and, if a listener is set, gives it either a
 * default operator drawable or null. Removing url from activeIds during the copy cancels it at the
 * next progress step. Callbacks are looked up on the worker thread but run by posts to
 * LiveChatSdk's main handler.
 */
package app.background;

import app.chat.util.ChatUtils;

import android.util.Log;

import com.zoho.livechat.android.listeners.OperatorImageListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.chat.DrawableIds;
import app.chat.LiveChatSdk;

/**
 * Downloads url to filePath and reports to the callback FileTransferManager holds for url, always
 * on LiveChatSdk's handler. url is removed from activeIds however the run ends: after a download,
 * on that handler just before the callback is told.
 */
public class ImageDownloadThread extends Thread {

    public String url;
    public String filePath;
    /**
     * The expected size in bytes. Zero turns off both progress reports and the cancellation check
     * in copyStream.
     */
    public long totalSize;
    /**
     * Used only on the non-200 path, and cleared after one call, so it fires at most once per
     * thread.
     */
    public OperatorImageListener listener = null;
    public Boolean useDefaultImage = false;

    public ImageDownloadThread(String url, String filePath, long totalSize) {
        this.url = url;
        this.filePath = filePath;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        InputStream is = null;
        // This tells finally whether removing url from activeIds has been handed to the posted
        // success runnable.
        boolean saved = false;

        try {


            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setInstanceFollowRedirects(true);
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                saveToFile(is);
                // This is set only after the whole file has been written. A failure in saveToFile
                // leaves it false, so the catch reports onError and finally removes url.
                saved = true;
                // The transfer ends on the main thread, so the row that started it (on that thread)
                // has seen it running and put its callback, which is then told.
                LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileTransferManager.getInstance().activeIds.remove(url);
                            if (FileTransferManager.getInstance().getCallback(url) != null) {
                                // The callback is removed after onComplete, so a later lookup for
                                // the same url finds nothing and it is not told twice.
                                FileTransferManager.getInstance().getCallback(url).onComplete();
                                FileTransferManager.getInstance().callbacks.remove(url);
                            }
                        } catch (Exception e) {
                            ChatUtils.logException(e);
                        }
                    }
                });
            } else {
                String res = "";
                InputStream iss = urlConnection.getErrorStream();
                // If getErrorStream returns null, constructing the reader throws. The outer catch
                // then reports onError, and the listener is not called.
                BufferedReader r = new BufferedReader(new InputStreamReader(iss));
                String line;
                while ((line = r.readLine()) != null) {
                    res += line;
                }
                r.close();
                // This check runs on the worker thread; the posted runnable looks the callback up
                // again when it runs.
                if (FileTransferManager.getInstance().getCallback(url) != null) {
                    LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileTransferManager.getInstance().getCallback(url).onError();
                                FileTransferManager.getInstance().callbacks.remove(url);
                            } catch (Exception e) {
                                ChatUtils.logException(e);
                            }
                        }
                    });
                }
                if (listener != null) {
                    if(useDefaultImage)
                        listener.onSuccess(LiveChatSdk.getInstance().context.getResources().getDrawable(DrawableIds.lanlanix_operator_default_light));
                    else
                        listener.onSuccess(null);
                    listener = null;
                }
            }
        } catch (Exception e) {
            // Every exception lands here, including the IOException that copyStream throws on
            // cancellation, and it reports onError if a callback is still registered.
            if (FileTransferManager.getInstance().getCallback(url) != null) {
                LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileTransferManager.getInstance().getCallback(url).onError();
                            FileTransferManager.getInstance().callbacks.remove(url);
                        } catch (Exception e) {
                            ChatUtils.logException(e);
                        }
                    }
                });
            }
        } finally {
            if (!saved) {
                // On failure or a non-200 status, url is removed at once rather than in a posted
                // runnable.
                FileTransferManager.getInstance().activeIds.remove(url);
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }
    }

    /**
     * Any existing file at filePath is deleted and recreated, so the download replaces it. On
     * failure the partial file is deleted and the error is rethrown wrapped.
     */
    private void saveToFile(InputStream is) throws Exception {
        FileOutputStream fos = null;
        File file = null;
        try {
            file = FileUtils.INSTANCE.getFileFromDisk(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            copyStream(is, fos);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            throw new Exception(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e("ZohoLiveDesk", e.getMessage());
                }
            }
        }
    }

    /**
     * Worked example with totalSize 200000 (steps of 10000) and 4096-byte reads: at 12288 bytes
     * count1 becomes 2, and at 16384 onProgress(2, 20) is posted. At 20480 count1 becomes 3, and
     * at 24576 onProgress(3, 20) is posted. Each report therefore comes on the read after a step
     * boundary is crossed.
     */
    private void copyStream(InputStream ins, OutputStream out) throws IOException {
        // progress is reported in steps of 1/20 of the total size, at most once per step
        boolean sent =false;
        int count1 = 1;
        int size= 0;
        byte[] buf = new byte[4096];
        int len;
        while ((len = ins.read(buf)) != -1) {
            out.write(buf, 0, len);
            if (totalSize != 0) {
                size = size + len;
                if (count1 != 1 && size <= (totalSize * count1) / 20 && !sent) {
                    if (!FileTransferManager.getInstance().activeIds.contains(url)) {
                        // Cancellation is checked only where a progress report is due, so with
                        // totalSize 0 a removed url does not stop the copy.
                        throw new IOException();
                    }
                    if (FileTransferManager.getInstance().getCallback(url) != null) {
                        // The anonymous Runnable needs an effectively final copy, because count1
                        // keeps changing in the loop.
                        int finalCount = count1;
                        LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileTransferManager.getInstance().getCallback(url).onProgress(finalCount, 20);
                                } catch (Exception e) {
                                    ChatUtils.logException(e);
                                }
                            }
                        });
                    }
                    sent = true;
                    continue;
                }
                if(size >= (totalSize * count1)/20) {
                    count1 = count1 + 1;
                    sent = false;
                }
            }
        }
        // The stream is flushed once after the loop; saveToFile closes it.
        out.flush();
    }
}
