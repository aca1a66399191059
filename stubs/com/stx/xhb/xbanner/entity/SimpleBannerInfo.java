/*
 * Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb.xbanner), which no registry here serves: a banner item
 * that gives the banner its picture.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
