/*
 * Static file helpers: deleting a file or a whole directory tree, finding any file under a
 * directory depth-first, and closing a Closeable while ignoring failures.
 */
package com.norvabex.sspsdk.cache;

import java.io.Closeable;
import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so the loop runs only for directories; children
        // go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Failures on children are not checked, but a child left behind makes this delete fail and
        // return false.
        return file.delete();
    }

    /** @return any file under the directory, or null when it holds none */
    public static File findAnyFile(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            // An empty subdirectory yields null, and the search moves on to the next sibling.
            File found = child.isDirectory() ? findAnyFile(child) : child;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
