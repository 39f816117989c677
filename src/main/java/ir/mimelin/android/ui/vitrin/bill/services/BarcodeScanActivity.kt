/*
 * Shows a full-screen barcode scanner and returns the first decoded code to the caller as an
 * activity result. onCreate makes the scanner view the whole content, onResume registers this
 * activity as result handler and starts the camera, and onPause stops it. handleResult puts the
 * decoded text and the format name into a result Intent under the companion keys, then finishes.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.Result
import ir.mimelin.android.ui.base.view.BaseActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScanActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private var scannerView: ZXingScannerView? = null

    companion object {
        /**
         * Callers read these keys to pull the extras back out; only this class can reassign them.
         */
        var resultKey = "result"
            private set

        var formatKey = "barcode_format"
            private set
    }


    override fun handleResult(rawResult: Result) {

        val intent = Intent()
        intent.putExtra(resultKey, rawResult.text)
        intent.putExtra(formatKey, rawResult.barcodeFormat.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = ZXingScannerView(this)
        setContentView(scannerView)
    }

    override fun onResume() {
        super.onResume()
        // The handler is set on every resume, before the camera starts, so a decode always reaches
        // handleResult.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }
}
