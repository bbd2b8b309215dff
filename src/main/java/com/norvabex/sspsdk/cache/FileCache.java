package com.norvabex.sspsdk.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.StringDecoder;

/**
 * Classes for caching file.
 */
public class FileCache {
    /**
     * The entries for file cache management.
     */
    private List<CacheEntry> entries = Collections.synchronizedList(new ArrayList<CacheEntry>());
    private Config config;

    public FileCache(Config config) {
        this.config = config;
        synchronized (this) {
            loadEntries();
        }
    }

    /**
     * Initialize the file cache.
     */
    private void loadEntries() {
        File[] dirs = Config.getDirs(config);

        if (dirs == null) {
            return;
        }

        for (File file: dirs) {
            if (!file.exists() && !file.mkdirs()) {
                SdkLog.logError(StringDecoder.decode(""));
            }
        }

        entries.clear();

        for (File dir: Config.getDirs(config)) {
            File[] files = dir.listFiles();

            if (files == null) {
                continue;
            }

            for (File file: files) {
                if (file.getName().endsWith(StringDecoder.decode(""))) {
                    ThreadManager.getCpuPool().execute(new UnzipTask(file.getAbsolutePath()));
                } else if (file.getName().endsWith(StringDecoder.decode(""))) {
                    // donothing
                } else {
                    CacheEntry entry = new CacheEntry(file);
                    insertEntry(entry);
                    String message = StringDecoder.decode("") + entry.name;
                }
            }
        }

        // If it is on low device, clean expired resources.
        if (DeviceInfo.getInstance().isLowMemory()) {
            removeExpired();
        }
    }

    private void removeExpired() {
        Iterator<CacheEntry> iterator = entries.iterator();

        while (iterator.hasNext()) {
            CacheEntry toRemove = iterator.next();

            boolean shouldClear =
                    toRemove.expireTime > 0
                            && toRemove.expireTime < System.currentTimeMillis() / 1000
                            && !WebViewUtils.isEmpty(toRemove.path);

            if (shouldClear && FileUtils.delete(new File(toRemove.path))) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds a file to cache with management.
     * Evicts entries first if the cache is full.
     *
     * @param file file to be added to the cache.
     */
    public void addFile(@NonNull File file) {
        synchronized (this) {
            boolean cached = false;

            if (file != null) {
                for (CacheEntry entry : entries) {
                    if (entry.path.equals(file.getAbsolutePath())) {
                        file.getName();
                        cached = true;
                        break;
                    }
                }
            }

            if (!cached) {
                evictOverflow();
                CacheEntry entry = new CacheEntry(file);
                insertEntry(entry);
                file.getName();
            }
        }
    }

    /**
     * Inserts a cache entry to the cache list. For every new entry, sort the entries in order as new to old.
     *
     * @param entry the cache entry.
     */
    private void insertEntry(CacheEntry entry) {
        int i;

        for (i = 0; i < entries.size(); i++) {
            if (entry.createTime >= entries.get(i).createTime) {
                break;
            }
        }

        entries.add(i, entry);
    }

    private boolean evictOverflow() {
        if (1 <= Config.getMaxCount(config)) {
            entries.size();
            Config.getMaxCount(config);

            if (entries.size() + 1 - Config.getMaxCount(config) > 0) {
                removeExpired();

                // Number of entries still to remove after the expired ones are gone.
                int removeCount = entries.size() + 1 - Config.getMaxCount(config);
                if (removeCount > entries.size()) {
                    removeCount = entries.size();
                }

                // Removes the oldest files (the list's end) until enough room is left, skipping protected ones.
                ListIterator<CacheEntry> iterator = entries.listIterator(entries.size());
                while(removeCount > 0 && iterator.hasPrevious()) {
                    CacheEntry toRemove = iterator.previous();

                    boolean toProtect = false;

                    // Checks if resource key in protected keys.
                    List<String> protectedKeys = CacheManager.getInstance().getProtectedKeys();
                    if (protectedKeys != null) {
                        for (String resourceKey : protectedKeys) {
                            String md5 = CommonUtils.md5Hex(resourceKey);
                            if (md5.equals(toRemove.name) ||
                                    toRemove.path.contains(md5)) {
                                toProtect = true;
                                String message = StringDecoder.decode("") + md5;
                                break;
                            }
                        }
                    }

                    // Remove files but not in protected keys.
                    if (!toProtect && FileUtils.delete(new File(toRemove.path))) {
                        iterator.remove();
                        removeCount --;
                    }
                }
            }

            if (entries.size() + 1 <= Config.getMaxCount(config)) {
                return true;
            }

            return false;
        } else {
            Config.getMaxCount(config);
            return false;
        }
    }

    public void removeFile(File file) {
        synchronized (this) {
            if (file != null) {
                Iterator<CacheEntry> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    if (iterator.next().path.equals(file.getAbsolutePath())) {
                        iterator.remove();
                        file.getName();
                    }
                }
            }
        }
    }

    @Nullable
    public String getCachedPath(String resourceKey) {
        synchronized (this) {
            String name = CommonUtils.md5Hex(resourceKey);
            int foundIndex = -1;

            for (int j = 0; j < entries.size(); j++) {
                if (entries.get(j).name.equals(name) || entries.get(j).path.contains(name)) {
                    foundIndex = j;
                    break;
                }
            }

            if (foundIndex > -1) {
                return entries.get(foundIndex).path;
            } else {
                String message = StringDecoder.decode("") + name;
                return null;
            }
        }
    }

    public boolean isCached(String resourceKey) {
        synchronized (this) {
            if (WebViewUtils.isEmpty(resourceKey)) {
                return false;
            } else {
                String name = CommonUtils.md5Hex(resourceKey);

                for (CacheEntry entry : entries) {
                    if (name.equals(entry.name) || entry.path.contains(name)) {
                        String message = StringDecoder.decode("") + name;
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public static class Config {
        private File[] dirs;
        private int maxCount;

        Config() {}

        public static int setMaxCount(Config config, int count) {
            config.maxCount = count;
            return count;
        }

        public static File[] setDirs(Config config, File[] dirs) {
            config.dirs = dirs;
            return dirs;
        }

        public static File[] getDirs(Config config) {
            return config.dirs;
        }

        public static int getMaxCount(Config config) {
            return config.maxCount;
        }
    }
}
