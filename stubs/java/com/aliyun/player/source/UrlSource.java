// Stand-in for com.aliyun.player.source.UrlSource of the Aliyun ApsaraVideo player SDK: a media url.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
