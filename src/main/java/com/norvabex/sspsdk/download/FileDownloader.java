package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.net.HttpConnector;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileDownloader {

    private static Map<String, List<WeakReference<DownloadCallback>>> listenerMap = new HashMap<>();


    public static void download(DownloadInfo downloadInfo, DownloadCallback listener) {
        final String url = downloadInfo.getUrl();

        String md5Path = CommonUtils.md5Hex(url);
        if (downloadInfo.getFileName() == null) {
            String ext = "";
            if (!WebViewUtils.isSpecialUrl(url)) {
                int queryStart = url.indexOf('?');
                String urlPath = url;
                if (queryStart > 0) {
                    urlPath = url.substring(0, queryStart);
                }
                int dot = urlPath.lastIndexOf('.');
                if (dot > urlPath.lastIndexOf('/')) {
                    ext = urlPath.substring(dot);
                } else {
                    ext = "";
                }
            }

            downloadInfo.setFileName(md5Path + ext);
        }

        File targetFile = new File(downloadInfo.getDirectory(), downloadInfo.getFileName());
        String message = StringDecoder.decode("") + downloadInfo.getFileName();
        if (!targetFile.exists()) {
            synchronized (FileDownloader.class) {
                List<WeakReference<DownloadCallback>> list = listenerMap.get(md5Path);
                if (list != null) {
                    // The call already fetching this file tells this listener too.
                    list.add(new  WeakReference<>(listener));
                    return;
                } else {
                    list = new ArrayList<>();
                    list.add(new  WeakReference<>(listener));
                    listenerMap.put(md5Path, list);
                }
            }
            int responseCode = -1;
            for (int t = 0; t < downloadInfo.getRetryCount(); t ++) {
                try {
                    responseCode = fetchToFile(downloadInfo, url, md5Path);
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        File tmpFile = new File(downloadInfo.getDirectory(), md5Path + StringDecoder.decode(""));
                        if (tmpFile.exists()) {
                            tmpFile.renameTo(targetFile);
                            tmpFile.toString();
                        }
                        break;
                    }
                } catch (Exception e) {
                    responseCode = -1;
                    SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);

                }
            }

            synchronized (FileDownloader.class) {
                List<WeakReference<DownloadCallback>> listCallback = listenerMap.get(md5Path);
                if (listCallback == null) {
                    return;
                }
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    for (WeakReference<DownloadCallback> cb : listCallback) {
                        if (cb.get() != null) {
                            cb.get().onSuccess(downloadInfo);
                        }
                    }
                } else {
                    for (WeakReference<DownloadCallback> cb : listCallback) {
                        if (cb.get() != null) {
                            cb.get().onFailure(downloadInfo);
                        }
                    }
                }
                listenerMap.remove(md5Path);
            }
        } else {
            downloadInfo.setDownloadedBytes(targetFile.length());
            listener.onSuccess(downloadInfo);
        }
    }

    public static void downloadAsync(@NonNull final DownloadInfo downloadInfo, final DownloadCallback listener) {
        if (WebViewUtils.isSpecialUrl(downloadInfo.getUrl())) {
            return;
        }
        if (downloadInfo.getDirectory() == null) {
            return;
        }
        ThreadManager.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                download(downloadInfo, listener);
            }
        });
    }

    private static int fetchToFile(DownloadInfo downloadInfo, String url, String filePath) {
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile tempRandomFile = null;

        int responseCode = -1;
        long fileLength = 0;

        long downloadedBytes = -1;
        try {
            byte[] buffer = new byte[1024 * 1024];

            File tmpFile = new File(downloadInfo.getDirectory(), filePath + StringDecoder.decode(""));
            if (tmpFile.exists()) {
                tmpFile.toString();
                if (tmpFile.length() >= 0) {
                    fileLength = tmpFile.length();
                }
            }

            Map<String, String> headers = new HashMap<>(1);
            headers.put(StringDecoder.decode(""), StringDecoder.decode("") + fileLength + StringDecoder.decode(""));
            conn = HttpConnector.openConnectionWithTimeout(url, StringDecoder.decode(""), 5000, headers);
            if (conn == null) {
                downloadInfo.setDownloadedBytes(fileLength);
                return -1;
            }
            responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                downloadedBytes = 0;
                tempRandomFile = new RandomAccessFile(tmpFile, StringDecoder.decode(""));
                if (responseCode == HttpURLConnection.HTTP_PARTIAL){
                    downloadedBytes = fileLength;
                    tempRandomFile.seek(fileLength);
                } else {
                    tempRandomFile.seek(0);
                }

                is = conn.getInputStream();
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    tempRandomFile.write(buffer, 0, len);
                    downloadedBytes += len;
                }
            }
        } catch (Exception e) {
            responseCode = -1;
            SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        } finally {
            if (tempRandomFile != null) {
                try {
                    tempRandomFile.close();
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
        downloadInfo.setDownloadedBytes(downloadedBytes);
        return responseCode;
    }
}
