/*
 * Hands an smsto: URI and the text, as the sms_body extra, to ACTION_SENDTO. If startActivity
 * throws, the exception is dropped and nothing opens.
 */
package support

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens the SMS app with a message of the text addressed to the number.
 */
fun Fragment.openChat(phoneNumber: String, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
        .putExtra("sms_body", text)
    try {
        startActivity(intent)
    } catch (e: Exception) {
    }
}
