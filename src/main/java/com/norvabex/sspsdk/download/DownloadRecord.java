package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.util.CommonUtils;

/**
 * This class defines download record, essentially describes status of each task.
 */
public class DownloadRecord {

    private int state = 0;

    private long downloadedBytes;

    private long totalBytes;

    private long createTime;

    private String fileName;

    private String url;

    private String path;

    private String name;

    private String category;

    private String source;

    private String salt;

    private String packageName;

    private String extra;

    private int priority = 0;

    private int retryCount = 0;

    private int speedLimit = 0;

    private int weight;

    /**
     * Sets downloaded package bytes.
     *
     * @param downloadedBytes downloaded package bytes.
     */
    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Sets the size of the package.
     *
     * @param totalBytes total bytes of package.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }


    public void setState(int state) {
        this.state = state;
    }

    public int getWeight() {
        return weight;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Gets the full path of the file where the downloaded file is stored.
     *
     * @return full path of package when downloaded.
     */
    public String getPath() {
        if (TextUtils.isEmpty(path)) {
            path = TextUtils.isEmpty(salt) ? getFileName() : salt;
        }
        return path;
    }

    /**
     * Gets the number of package bytes have downloaded.
     */
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gets the file name of the file the download was stored to.
     *
     * @return filename that storing package.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        } else {
            fileName = CommonUtils.md5Hex(url + salt) + StringDecoder.huren("");
        }
        return fileName;
    }

    /**
     * Gets the package size of bytes.
     *
     * @return total byte of package.
     */
    public long getTotalBytes() {
        return totalBytes;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    /**
     * Gets the downloaded bytes percent of the file.
     *
     * @return the precentage of package has downloaded.
     */
    public int getPercent() {
        if (totalBytes == 0) {
            return 0;
        }
        return (int) (downloadedBytes * 100 / totalBytes);
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Gets the state about the current download task.
     */
    public int getState() {
        return state;
    }

    /**
     * Gets the JSON text the builder read priority, speed limit, package name and extra from.
     */
    public String getName() {
        return name;
    }

    /**
     * Formats description of download task.
     *
     * @return formate content string.
     */
    public String describe() {
        return StringDecoder.huren("") + state
                + StringDecoder.huren("") + downloadedBytes
                + StringDecoder.huren("") + totalBytes
                + StringDecoder.huren("") + createTime
                + StringDecoder.huren("") + fileName
                + "'" + StringDecoder.huren("")
                + url + "'"
                + StringDecoder.huren("") + path
                + "'" + StringDecoder.huren("")
                + name + "'" + StringDecoder.huren("")
                + category + "'" + StringDecoder.huren("")
                + source + "'" + StringDecoder.huren("")
                + salt + "'" + StringDecoder.huren("")
                + priority + StringDecoder.huren("")
                + retryCount + StringDecoder.huren("")
                + speedLimit + StringDecoder.huren("")
                + weight + "}";
    }

    private DownloadRecord(DownloadRecordBuilder builder) {
        state = DownloadRecordBuilder.getState(builder);
        totalBytes = DownloadRecordBuilder.getTotalBytes(builder);
        createTime = DownloadRecordBuilder.getCreateTime(builder);
        fileName = DownloadRecordBuilder.getFileName(builder);
        url = DownloadRecordBuilder.getUrl(builder);
        path = DownloadRecordBuilder.getPath(builder);
        name = DownloadRecordBuilder.getName(builder);
        category = DownloadRecordBuilder.getCategory(builder);
        source = DownloadRecordBuilder.getSource(builder);
        salt = DownloadRecordBuilder.getSalt(builder);
        priority = DownloadRecordBuilder.getPriority(builder);
        retryCount = DownloadRecordBuilder.getRetryCount(builder);
        speedLimit = DownloadRecordBuilder.getSpeedLimit(builder);
        packageName = DownloadRecordBuilder.getPackageName(builder);
        extra = DownloadRecordBuilder.getExtra(builder);
        weight = DownloadRecordBuilder.getWeight(builder);
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSalt() {
        return salt;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public static final class DownloadRecordBuilder {

        private int state;

        private long totalBytes;

        private long createTime;

        private String fileName;

        private String url;

        private String path;

        private String name;

        private String category;

        private String source;

        private String salt;

        private String packageName;

        private String extra;

        private int weight;

        private int priority = 0;

        private int retryCount = 0;

        private int speedLimit = 0;


        public static int getState(DownloadRecordBuilder builder) {
            return builder.state;
        }

        public static long getTotalBytes(DownloadRecordBuilder builder) {
            return builder.totalBytes;
        }

        public static int getPriority(DownloadRecordBuilder builder) {
            return builder.priority;
        }

        public static int getRetryCount(DownloadRecordBuilder builder) {
            return builder.retryCount;
        }

        public static int getSpeedLimit(DownloadRecordBuilder builder) {
            return builder.speedLimit;
        }

        public static String getPackageName(DownloadRecordBuilder builder) {
            return builder.packageName;
        }

        public static String getExtra(DownloadRecordBuilder builder) {
            return builder.extra;
        }

        public static int getWeight(DownloadRecordBuilder builder) {
            return builder.weight;
        }

        public static long getCreateTime(DownloadRecordBuilder builder) {
            return builder.createTime;
        }

        public static String getFileName(DownloadRecordBuilder builder) {
            return builder.fileName;
        }

        public static String getUrl(DownloadRecordBuilder builder) {
            return builder.url;
        }

        public static String getPath(DownloadRecordBuilder builder) {
            return builder.path;
        }

        public static String getName(DownloadRecordBuilder builder) {
            return builder.name;
        }

        public static String getCategory(DownloadRecordBuilder builder) {
            return builder.category;
        }

        public static String getSource(DownloadRecordBuilder builder) {
            return builder.source;
        }

        public static String getSalt(DownloadRecordBuilder builder) {
            return builder.salt;
        }

        public DownloadRecord build() {
            return new DownloadRecord(this);
        }

        public DownloadRecordBuilder setRetryCount(@NonNull int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public DownloadRecordBuilder setState(int state) {
            this.state = state;
            return this;
        }

        public DownloadRecordBuilder setPath(@NonNull String path) {
            this.path = path;
            return this;
        }

        public DownloadRecordBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public DownloadRecordBuilder setFileName(@NonNull String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadRecordBuilder setNameFromJson(@NonNull String name) {
            this.name = name;
            try {
                JSONObject jsonObject = new JSONObject(name);
                priority = jsonObject.optInt(StringDecoder.huren(""), 0);
                speedLimit = jsonObject.optInt(StringDecoder.huren(""), 0);
                packageName = jsonObject.optString(StringDecoder.huren(""));
                extra = jsonObject.optString(StringDecoder.huren(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public DownloadRecordBuilder setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
            return this;
        }

        public DownloadRecordBuilder setSource(@NonNull String source) {
            this.source = source;
            return this;
        }

        public DownloadRecordBuilder setCategory(@NonNull String category) {
            this.category = category;
            return this;
        }

        public DownloadRecordBuilder setSalt(@NonNull String salt) {
            this.salt = salt;
            return this;
        }

        public DownloadRecordBuilder setWeight(@NonNull int weight) {
            this.weight = weight;
            return this;
        }
    }
}
