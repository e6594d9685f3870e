/*
 * Holder of one download's url, save folder and file name. The url is fixed at construction, while
 * savePath and fileName stay null until set; DownloadManager fills in defaults for the nulls.
 */
package com.common.download;

/**
 * A file to fetch: its url, the folder to save it in and the file's name there (each may be left
 * unset: the app's download folder, and the url's last path segment).
 */
public class DownloadRequest {

    private final String url;
    private String savePath;
    private String fileName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
