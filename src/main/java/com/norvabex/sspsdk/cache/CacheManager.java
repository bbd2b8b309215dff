package com.norvabex.sspsdk.cache;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.ResourceItem;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.download.DownloadInfo;
import com.norvabex.sspsdk.download.FileDownloader;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * Cache Manager
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CacheManager {
    private static volatile CacheManager instance;

    private File cacheDir;

    private Map<String, FileCache> caches;

    private List<String> knownKeys = new ArrayList<>();

    private List<String> protectedKeys = new ArrayList<>();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized(CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private CacheManager() {
        cacheDir = WebViewUtils.getCacheDir(AppContext.getAppContext());
    }

    public void addToCache(File file, String folder) {
        getCache(folder).addFile(file);
    }

    public void removeFromCache(File file, String folder) {
        getCache(folder).removeFile(file);
    }

    public List<String> getProtectedKeys() {
        return protectedKeys;
    }

    @Nullable
    public String getCachedPath(String resourceKey, String folder) {
        return getCache(folder).getCachedPath(resourceKey);
    }

    private FileCache getCache(String folderName) {
        // Initializes cache map.
        if (caches == null) {
            caches = new HashMap<>();
        }

        // Set the default cache if request for unsupported folder.
        if (!StringDecoder.decode("").equals(folderName)) {
            folderName = StringDecoder.decode("");
        }

        FileCache fileCache = caches.get(folderName);

        if (fileCache == null) {
            File dir = cacheDir;
            FileCache.Config config = new FileCache.Config();

            if (StringDecoder.decode("").equals(folderName)) {
                config.setDirs(config, new File[]{new File(dir, StringDecoder.decode(""))});
                config.setMaxCount(config, 7);
            } else {
                config.setDirs(config, new File[]{new File(dir, StringDecoder.decode(""))});
                config.setMaxCount(config, 7);
            }

            fileCache = new FileCache(config);
            caches.put(folderName, fileCache);
        }

        return fileCache;
    }

    public void updateResources(ResourceResponse response) {
        // init cache
        getCache(StringDecoder.decode(""));

        /*
         *  Downloads resources.
         */
        if (response == null || response.items == null) {
            return;
        }

        List<ResourceItem> items = response.items;
        List<ResourceItem> resources = new ArrayList<>();

        for (ResourceItem item : items) {
            if (WebViewUtils.isEmpty(item.url)) {
                continue;
            }

            boolean exists = false;

            for (ResourceItem resource : resources) {
                if (item.url.equals(resource.url)) {
                    exists = true;
                    break;
                }
            }

            if (exists) {
                continue;
            }

            // Skips resources that were already requested.
            if (knownKeys.contains(item.url)) {
                continue;
            }

            resources.add(item);
            knownKeys.add(item.url);
            protectedKeys.add(item.url);
        }

        Iterator<ResourceItem> resourceIterator = resources.iterator();

        while (resourceIterator.hasNext()) {
            ResourceItem resource = resourceIterator.next();

            if (getCache(resource.type).isCached(resource.url)) {
                resourceIterator.remove();
            }
        }

        // Downloads the resources
        if (!resources.isEmpty()) {
            resources.size();

            for (ResourceItem item : resources) {
                if (WebViewUtils.isEmpty(item.url)) {
                    continue;
                }

                String key = item.url;
                long expire = item.expireTime;
                long createTime = item.createTime;

                StringBuilder nameNoExt = new StringBuilder(CommonUtils.md5Hex(key));
                nameNoExt.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(expire);
                nameNoExt.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(createTime);

                String message = StringDecoder.decode("") + nameNoExt.toString();

                String fileName = nameNoExt.toString();

                // Appends a suffix for this resource type.
                if (StringDecoder.decode("").equals(item.type)) {
                    fileName += StringDecoder.decode("");
                }

                // Downloads the resources.
                DownloadInfo.Builder downloadInfo = DownloadInfo.builder().url(item.url);

                String folder = item.type;

                if (WebViewUtils.isEmpty(folder)) {
                    folder = StringDecoder.decode("");
                }

                File dir = new File(cacheDir, folder);

                if (!(dir.exists() || dir.mkdirs())) {
                    dir = null;
                }

                downloadInfo = downloadInfo.directory(dir).fileName(fileName).retryCount(3);

                int category;

                if (StringDecoder.decode("").equals(item.type)) {
                    category = 1;
                } else if (StringDecoder.decode("").equals(item.type)) {
                    category = 3;
                } else if (StringDecoder.decode("").equals(item.type)) {
                    category = 2;
                } else {
                    category = 0;
                }

                DownloadInfo info = downloadInfo.category(category).silent(true).build();
                FileDownloadListener listener = new FileDownloadListener(item.createTime, item.url, item.type);
                FileDownloader.downloadAsync(info, listener);
            }
        }
    }
}
