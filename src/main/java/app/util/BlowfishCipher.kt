/*
 * Runs a Base64 string through a Blowfish CBC cipher, with a fixed key and IV, in the mode the
 * caller passes, and reads the output bytes as UTF-8 text.
 */
package app.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BlowfishCipher {

    private const val ALGORITHM = "BLOWFISH/CBC/NoPadding"
    private const val KEY = "YOUR_BLOWFISH_KEY"
    private const val IV = "JTDNBGJL"

    /**
     * The input is always Base64-decoded without padding before the cipher runs. With NoPadding
     * the decoded length must be a multiple of 8 bytes. That error, or any other, makes the method
     * return "".
     */
    fun transform(cipherMode: Int, inputString: String): String {
        return try {
            val keySpec = SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), ALGORITHM)
            val iv = IvParameterSpec(IV.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(cipherMode, keySpec, iv)
            val decodedBytes = Base64.decode(inputString, Base64.NO_PADDING)
            val finalBytes = cipher.doFinal(decodedBytes)
            finalBytes.decodeToString()
        } catch (e: Exception) {
            ""
        }
    }
}
