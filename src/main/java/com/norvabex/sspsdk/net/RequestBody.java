/*
 * Groups a multipart request's form fields and file parts, keeping the map and the list it was
 * given.
 */
package com.norvabex.sspsdk.net;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Fields and files of a multipart request.
 */
public class RequestBody {
    private final Map<String, String> fields;
    private final List<FilePart> files;

    public RequestBody(Map<String, String> fields, List<FilePart> files) {
        this.fields = fields;
        this.files = files;
    }

    /**
     * The getters return the stored references, so later changes to the caller's map or list show
     * up here.
     */
    public Map<String, String> getFields() {
        return fields;
    }

    public List<FilePart> getFiles() {
        return files;
    }

    /**
     * Mutable file part with public fields that the caller sets directly.
     */
    public static class FilePart {
        public File file;
        public String name;
        public String filename;
    }
}
