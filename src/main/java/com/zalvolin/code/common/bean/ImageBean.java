/*
 * Makes an int image id usable as a banner item by extending SimpleBannerInfo.
 */
package com.zalvolin.code.common.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class ImageBean extends SimpleBannerInfo {
    public int imageID;

    public ImageBean(int imageID) {
        this.imageID = imageID;
    }

    public int getImageID() {
        return imageID;
    }

    /**
     * Returns imageID autoboxed to an Integer rather than a URL string, so whatever loads the
     * banner image receives an Integer.
     */
    @Override
    public Object getXBannerUrl() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }
}
