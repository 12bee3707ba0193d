package com.pelvatia.financeclient.net.module;

/**
 * Temporary upload credentials for the object store (the name is older than the store).
 */
public class QiNiuTokenResp {

    private String accessKey;
    private String secretKey;
    private String token;
    private String endpoint;
    private String project;
    private String url_root;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProject() {
        return project;
    }

    public String getUrl_root() {
        return url_root;
    }
}
