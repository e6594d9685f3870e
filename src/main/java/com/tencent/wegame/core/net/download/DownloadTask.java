/*
 * Immutable description of one download, built only through Factory.create because the constructor
 * is private. Downloader reads from it the URL to fetch, the file to write and whether an existing
 * file counts as done. toString gives "url -> file" for log lines.
 */
package com.tencent.wegame.core.net.download;

import java.io.File;

/**
 * One file to fetch: its URL and the file it is written to.
 */
public class DownloadTask {
    private final String url;
    private final File file;
    private final boolean reuseExisting;

    private DownloadTask(String url, File file, boolean reuseExisting) {
        this.url = url;
        this.file = file;
        this.reuseExisting = reuseExisting;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /** Whether a file already there is taken as the result instead of fetching it again. */
    public boolean isReuseExisting() {
        return reuseExisting;
    }

    @Override
    public String toString() {
        return url + " -> " + file;
    }

    public static final class Factory {
        private Factory() {
        }

        public static DownloadTask create(String url, File file, boolean reuseExisting) {
            return new DownloadTask(url, file, reuseExisting);
        }
    }
}
