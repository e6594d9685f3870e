/*
 * A mutable description of one download. Only the url is fixed at construction. type, name, md5
 * and pageUrl start null until set, and each getter returns the value as it was set.
 */
package shared.platform.download;

/**
 * What to download: the file's url, its type (the file extension, e.g. "apk"), a display name, the
 * md5 the finished file must have (empty for no check) and the page that describes it.
 */
public class DownloadParam {

    /**
     * final, so a param always names the url it was built with; another file needs a new
     * DownloadParam.
     */
    private final String url;
    private String type;
    private String name;
    /**
     * Starts null, not empty, until setMd5 is called.
     */
    private String md5;
    private String pageUrl;

    public DownloadParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
