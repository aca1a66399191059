/*
 * Holds the response for an upload to the Qiniu cloud storage service: a token, a domain URL and a
 * zone whose up_urls list holds upload addresses, in the JSON shape shown in the comment below.
 * The accessors pass values through without copying.
 */
package com.zalvolin.code.common.bean;

import java.util.List;

/**
 * "domain_url": "xxxxxxxxxxxxxxxxxxxxx",
 * "qiniu_zone": {
 * "up_urls": [
 * "aaaaaaaaaaaaa",
 * "bbbbbbbbbb"
 *    ]
 *   },
 * "token": "xxxxxxxxxxxxxxxxxxxxx"
 */
public class QiNiuTokenResponse {
    private String domain_url;
    private String token;

    private QiniuZoneBean qiniu_zone;

    public String getDomain_url() {
        return domain_url;
    }

    public QiniuZoneBean getQiniu_zone() {
        return qiniu_zone;
    }

    public String getToken() {
        return token;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public void setQiniu_zone(QiniuZoneBean qiniu_zone) {
        this.qiniu_zone = qiniu_zone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class QiniuZoneBean {
        private List<String> up_urls;

        /**
         * Returns the stored list itself, which is null if setUp_urls was never called.
         */
        public List<String> getUp_urls() {
            return up_urls;
        }

        public void setUp_urls(List<String> up_urls) {
            this.up_urls = up_urls;
        }
    }
}
