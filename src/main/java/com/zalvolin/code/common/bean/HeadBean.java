/*
 * Pairs an int imgSrc with a url string. Both sit in public fields, readable directly or through
 * the getters and setters.
 */
package com.zalvolin.code.common.bean;

public class HeadBean {
    public int imgSrc;
    public String url;

    public int getImgSrc() {
        return imgSrc;
    }

    public String getUrl() {
        return url;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
