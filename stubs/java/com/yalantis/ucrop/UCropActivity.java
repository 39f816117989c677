// Stand-in for uCrop (not served by the registry): only the members this app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The crop screen. This stand-in does no cropping: it returns the input image (the Uri it was
 * started with as data) unchanged, or cancels when there is none.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uCrop takes the input and output Uris as extras and returns the cropped file's Uri in an
        // extra; this stub reads and returns the intent data.
        Uri input = getIntent().getData();
        if (input != null) {
            setResult(RESULT_OK, new Intent().setData(input));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
