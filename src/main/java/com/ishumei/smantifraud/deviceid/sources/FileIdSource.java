/*
 * Keeps a device id as UTF-8 text in one file; reads trim it, and neither method lets an exception
 * out.
 */
package com.ishumei.smantifraud.deviceid.sources;

import com.ishumei.smantifraud.crypto.DeviceIdStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps the device id in a file at the given path. */
public final class FileIdSource implements DeviceIdStore.IdSource {
    private final File file;

    public FileIdSource(String path) {
        file = new File(path);
    }

    @Override
    public String getId() {
        try {
            // A missing or unreadable file gives an empty string, the same as having no id.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void saveId(String id) {
        // Truncates the file and writes the id; a failed write is dropped silently.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(id.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
