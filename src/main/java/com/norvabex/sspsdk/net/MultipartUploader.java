package com.norvabex.sspsdk.net;

import android.os.Build;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.lsd;

/**
 * Multi-part Form data uploader.
 */
public class MultipartUploader {
    private static final byte[] paramSeparator = {';', ' '};
    private static final byte[] lineBreak = {'\r', '\n'};
    private static final byte[] dashes = {'-', '-'};
    private static final byte[] quote = {'"'};
    private static final byte[] partNamePrefix = lsd.huren("").getBytes();
    private static final byte[] filePartHeader = lsd.huren("").getBytes();
    private static final byte[] fileNamePrefix = lsd.huren("").getBytes();

    // HTTP status code.
    public int lastStatusCode = -1;

    /**
     * Do POST with multi-part form data fields and files.
     *
     * @param url         destination URL
     * @param requestBody request body containing form data fields and files.
     * @return server response
     */
    public String postMultipart(String url, RequestBody requestBody) {
        String result = "";
        URL requestUrl;
        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedOutputStream bufOut = null;
        InputStream in = null;

        try {
            // boundary
            String boundary = UUID.randomUUID().toString();
            final byte[] boundaryByte = boundary.getBytes();

            // Build connection.
            requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);

            conn.setRequestProperty(lsd.huren(""), requestUrl.getHost());
            conn.setRequestProperty(lsd.huren(""), DeviceInfo.getInstance().getUserAgent());
            conn.setRequestProperty(lsd.huren(""), lsd.huren(""));
            conn.setRequestProperty(lsd.huren(""), lsd.huren("") + boundary);

            out = conn.getOutputStream();
            bufOut = new BufferedOutputStream(out);

            // Write form data fields and files.
            writeFields(bufOut, boundaryByte, requestBody.getFields());
            writeFiles(bufOut, boundaryByte, requestBody.getFiles());

            // Write ending.
            bufOut.write(dashes);
            bufOut.write(boundaryByte);
            bufOut.write(dashes);
            bufOut.write(lineBreak);

            bufOut.flush();

            // Get http status code.
            lastStatusCode = conn.getResponseCode();

            if (lastStatusCode == 200) {
                // Read response data.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int byteRead;
                in = conn.getInputStream();

                while ((byteRead = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, byteRead);
                }

                result = baos.toString();
                conn.disconnect();
            }
        } catch (Exception e) {
            lastStatusCode = -7;
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        } finally {
            if (bufOut != null) {
                try {
                    bufOut.close();
                } catch (IOException e) {
                    SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                }
            }
        }
        return result;
    }

    /**
     * Writes form data fields to stream.
     *
     * @param bufOut     buffered output stream
     * @param boundary   boundary bytes of start and end
     * @param fields     form data fields
     * @throws Exception excpetion occurs while writing.
     */
    private void writeFields(BufferedOutputStream bufOut, byte[] boundary,
                             Map<String, String> fields) throws Exception {
        if (fields != null && fields.size() > 0) {
            for (String fieldName : fields.keySet()) {
                String fieldValue = fields.get(fieldName);
                if (fieldValue == null || fieldValue.length() == 0) {
                    continue;
                }

                // Write form data field header.
                bufOut.write(dashes);
                bufOut.write(boundary);
                bufOut.write(lineBreak);

                bufOut.write(partNamePrefix);
                bufOut.write(fieldName.getBytes());
                bufOut.write(quote);
                bufOut.write(lineBreak);

                // Write form data field content.
                bufOut.write(lineBreak);
                bufOut.write(fieldValue.getBytes());
                bufOut.write(lineBreak);

                bufOut.flush();
            }
        }
    }

    /**
     * Writes form data files to stream.
     *
     * @param bufOut    buffered output stream
     * @param boundary  boundary bytes of start and end
     * @param files     form data files
     * @throws Exception excpetion occurs while writing.
     */
    private void writeFiles(BufferedOutputStream bufOut, byte[] boundary,
                            List<RequestBody.FilePart> files) throws Exception {
        if (files != null && files.size() > 0) {
            for (RequestBody.FilePart part : files) {
                File file = part.file;
                if (file == null || !file.exists() || file.length() <= 0) {
                    continue;
                }

                // Write form data file header.
                bufOut.write(dashes);
                bufOut.write(boundary);
                bufOut.write(lineBreak);

                bufOut.write(partNamePrefix);
                bufOut.write(part.name.getBytes());
                bufOut.write(quote);
                bufOut.write(paramSeparator);
                bufOut.write(fileNamePrefix);
                bufOut.write(quote);
                bufOut.write(part.filename.getBytes());
                bufOut.write(quote);
                bufOut.write(lineBreak);

                bufOut.write(filePartHeader);
                bufOut.write(lineBreak);

                // Write form data file content.
                bufOut.write(lineBreak);
                // Copy the file content into the stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try (final FileInputStream in = new FileInputStream(file)) {
                        final byte[] buf = new byte[4096];
                        int size;

                        while ((size = in.read(buf)) != -1) {
                            bufOut.write(buf, 0, size);
                        }
                    } catch (Exception e) {
                        SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                        throw e;
                    }
                } else {
                    FileInputStream fi = null;
                    try {
                        fi = new FileInputStream(file);
                        final byte[] buf = new byte[4096];
                        int len;

                        while ((len = fi.read(buf)) != -1) {
                            bufOut.write(buf, 0, len);
                        }

                        fi.close();
                    } catch (Exception e) {
                        SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                        throw e;
                    } finally {
                        if (fi != null) {
                            try {
                                fi.close();
                            } catch (IOException e) {
                                SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
                            }
                        }
                    }
                }

                bufOut.write(lineBreak);
                bufOut.flush();
            }
        }
    }

}
