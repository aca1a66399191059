package com.zalvolin.code.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A round image, as avatars are shown: the served RoundedImageView, always oval.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
        // Called after super, so it overrides any corner setting given in XML.
        setOval(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same override for the XML constructor.
        setOval(true);
    }
}
