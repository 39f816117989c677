// Stand-in for dhaval2404 ImagePicker (not served by the registry): only the members this app calls.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The picker screen. It asks the system for an image (the gallery, or the camera when started
 * with {@link #EXTRA_CAMERA_ONLY}) and returns what the system returns: the result code and, for a
 * gallery pick, the image's Uri as the data. There is no cropping or compressing here.
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_CAMERA_ONLY = "extra.camera_only";
    private static final int REQUEST_PICK = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return; // the request is already running
        boolean cameraOnly = getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false);
        Intent request;
        if (cameraOnly) {
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            startActivityForResult(request, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode == RESULT_OK && data != null) {
            // Only the picked Uri is passed on, while ImagePicker's result also carries the
            // image's file path as an extra.
            setResult(RESULT_OK, new Intent().setData(data.getData()));
        } else {
            setResult(resultCode);
        }
        finish();
    }
}
