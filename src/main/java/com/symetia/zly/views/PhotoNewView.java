package com.symetia.zly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a photo grid cell.
 */
public class PhotoNewView extends ImageView {
    public PhotoNewView(Context context) {
        super(context);
    }

    public PhotoNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
