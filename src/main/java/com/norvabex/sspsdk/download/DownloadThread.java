package com.norvabex.sspsdk.download;

import com.norvabex.sspsdk.net.HttpConnector;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public class DownloadThread extends Thread {

    private String url;
    private File file;
    private DownloadTask task;
    private volatile long downloadedBytes = 0;
    private long totalLength;
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;


    public DownloadThread(DownloadTask task, String url, File file, long totalLength, long downloadedBytes) {
        this.url = url;
        this.file = file;
        this.task = task;
        this.totalLength = totalLength;
        this.downloadedBytes = downloadedBytes;
    }

    public long getDownloadedBytes(){
        return downloadedBytes;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        InputStream is = null;
        RandomAccessFile threadFile = null;
        try {

            Map<String, String> headers = new HashMap<>(1);
            headers.put(StringDecoder.decode(""), StringDecoder.decode("") + downloadedBytes + StringDecoder.decode(""));

            HttpURLConnection conn = HttpConnector.openConnectionWithTimeout(url, StringDecoder.decode(""), 5000, headers);
            if (conn == null) {
                this.downloadedBytes = -1L;
                return;
            }

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                // The server sent the whole file and not its rest: it is written from the start.
                task.addProgress(-downloadedBytes);
                downloadedBytes = 0;
            }
            is = conn.getInputStream();

            byte[] buffer = new byte[ 1024 * 1024 ];
            int len = -1;

            threadFile = new RandomAccessFile(file, StringDecoder.decode(""));
            threadFile.seek(downloadedBytes);

            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                threadFile.write(buffer, 0, len);
                downloadedBytes += len;
                task.addProgress(len);

                if (cancelled) {
                    downloadedBytes = -1L;
                    break;
                }
            }

            if (!cancelled) {
                finished = true;
            }

        } catch (Exception e) {
            downloadedBytes = -1L;
            SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        } finally {
            if (threadFile != null) {
                try {
                    threadFile.close();
                } catch (Exception e) {
                    SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
            if (is != null){
                try {
                    is.close();
                } catch (Exception e) {
                    SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
        }
    }
}
