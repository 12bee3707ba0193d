package com.pelvatia.financeclient.fragment.news;

/**
 * What a share shows: title, text, picture and the link opened.
 */
public class ShareInfoResp {

    private String title;
    private String content;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
