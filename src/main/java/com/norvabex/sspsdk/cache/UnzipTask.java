package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.util.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.StringDecoder;

public final class UnzipTask implements Runnable {
    public final String zipPath;

    public UnzipTask(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        int i = this.zipPath.lastIndexOf(StringDecoder.decode(""));

        if (i < 0) {
            return;
        }

        String folder = this.zipPath.substring(0, i);
        File dir = new File(folder);

        if (dir.exists()) {
            if (FileUtils.findAnyFile(dir) != null) {
                FileUtils.delete(new File(this.zipPath));
                return;
            }

            FileUtils.delete(dir);
            CacheManager.getInstance().removeFromCache(dir, StringDecoder.decode(""));
        }

        //Creates the directory of zip resources.
        dir.mkdirs();

        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            zipInputStream = new ZipInputStream(new FileInputStream(this.zipPath));
            ZipEntry zipEntry;
            String entryName;
            File target;

            while (true) {
                zipEntry = zipInputStream.getNextEntry();

                if (zipEntry == null) {
                    break;
                }

                entryName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    entryName = entryName.substring(0, entryName.length() - 1);
                    target = resolveEntry(folder, entryName);
                    target.mkdirs();
                } else {
                    i = entryName.lastIndexOf('/');

                    if (i > 0) {
                        target = resolveEntry(folder, entryName.substring(0, i));
                        target.mkdirs();
                    }

                    target = resolveEntry(folder, entryName);
                    target.createNewFile();
                    fileOutputStream = new FileOutputStream(target);

                    byte[] buffer = new byte[1024];

                    while (true) {
                        i = zipInputStream.read(buffer);
                        if (i == -1) {
                            break;
                        }

                        fileOutputStream.write(buffer, 0, i);
                        fileOutputStream.flush();
                    }

                    FileUtils.closeQuietly(fileOutputStream);
                    fileOutputStream = null;
                }
            }

            FileUtils.delete(new File(this.zipPath));

            CacheManager.getInstance().addToCache(dir, StringDecoder.decode(""));
        } catch (Exception e) { // failed to extract the archive
            FileUtils.delete(dir);

            SdkLog.logErrorDetailed(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        } finally {
            FileUtils.closeQuietly(zipInputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }
    }

    private static File resolveEntry(String folder, String name) throws IOException {
        File target = new File(folder + File.separator + name);
        String basePath = new File(folder).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target folder: " + name);
        }
        return target;
    }
}
