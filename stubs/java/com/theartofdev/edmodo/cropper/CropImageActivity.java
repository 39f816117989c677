// Stand-in for android-image-cropper (not served by the registry): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The crop screen. This stand-in does not crop: it takes the source image (asking the system to
 * pick one when the request has none) and returns it as the result, in
 * {@link CropImage#CROP_IMAGE_EXTRA_RESULT}.
 */
public class CropImageActivity extends Activity {
    private static final int REQUEST_PICK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        if (source != null) {
            finishWith(source, null);
            return;
        }
        try {
            // The library offers camera and gallery apps in a chooser here; this stub asks only
            // ACTION_GET_CONTENT for an openable image.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finishWith(null, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(data.getData(), null);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWith(Uri uri, Exception error) {
        CropImage.ActivityResult result = new CropImage.ActivityResult(uri, uri, error);
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
