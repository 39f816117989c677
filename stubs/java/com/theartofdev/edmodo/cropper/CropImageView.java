// Stand-in for android-image-cropper (not served by the registry): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.widget.FrameLayout;

/** The crop view; the app uses only its option enums. */
public class CropImageView extends FrameLayout {

    /**
     * Unlike the library's view, this stub holds no image and draws no crop window.
     */
    public CropImageView(Context context) {
        super(context);
    }

    /** When the crop guidelines show. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** The shape of the crop window. */
    public enum CropShape { RECTANGLE, OVAL }
}
