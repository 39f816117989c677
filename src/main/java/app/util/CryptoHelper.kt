/*
 * Client-side crypto helpers: RSA-OAEP encryption of strings under a PEM public key, and a PBKDF2
 * secret derived from the current five-minute time slot. generateTimeSlotSecret chains getTimeSlot
 * into deriveKey, so clocks that agree within one slot produce the same hex string. encryptRsa and
 * parsePublicKey swallow failures and return an empty string or null, while deriveKey rethrows
 * them as RuntimeException.
 */
package app.util

import android.util.Base64
import ir.mimelin.android.Base
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.math.floor

object CryptoHelper {

    const val KEY_ALGORITHM = "RSA"

    const val KEY_SIZE = 1024

    const val DEFAULT_KEY_SIZE = 1024

    // Current time rounded down to a five-minute boundary, in milliseconds
    @Suppress("NewApi")
    fun getTimeSlot(): String {
        // Epoch minutes; for example 28,000,007 has remainder 2, giving 28,000,005 minutes, or
        // 1680000300000 ms.
        val time = java.util.Date().time / (60 * 1000)

        val current = floor(time.toDouble()).toLong()

        val lastTimeSlot: Long = current % 5

        val discardedMilliSeconds = (current - lastTimeSlot) * (60 * 1000)

        return discardedMilliSeconds.toString()
    }


    /**
     * Any failure, including a null key from parsePublicKey or input too long for the key, returns
     * an empty string; Base64.DEFAULT output contains line breaks.
     */
    fun encryptRsa(
        input: String, publicKeyStr: String = (Base.instance as Base).notificationId ?: ""
    ): String {
        return try {
            val pubKey = parsePublicKey(publicKeyStr)

            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")

            cipher.init(Cipher.ENCRYPT_MODE, pubKey)

            Base64.encodeToString(
                cipher.doFinal(input.toByteArray(Charsets.UTF_8)), Base64.DEFAULT
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun parsePublicKey(key: String): PublicKey? {
        return try {
            val pubKeyWithoutSpace = key

            // Removes CR and LF characters, then the platform separator and the PEM header and
            // footer, leaving only the Base64 body.
            val pubKeyCleaned = pubKeyWithoutSpace.replace("\\r".toRegex(), "").replace("\\n".toRegex(), "")

            val publicKey = pubKeyCleaned.replace(System.lineSeparator().toRegex(), "").replace(
                "-----BEGIN PUBLIC KEY-----", ""
            ).replace("-----END PUBLIC KEY-----", "")

            val encoded = Base64.decode(publicKey, Base64.DEFAULT)

            val keySpec = X509EncodedKeySpec(encoded)

            KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun deriveKey(
        value: CharArray,
        salt: ByteArray = ("78da12cec5cf3a17bba68c7eccd96c4a27da8f03c3afe66130bea0ffa4ddbbb161047013e55a91e12502a7a474316ecb9689eb131261f9d6f739e9ec698192185311db9789086756ce097d91ea86d8f00af75d0d0cf9197a9c4a0a32601bb1eb344888de54809dd0acac466df927cc87eeccd6d932c10f5ee7be3ffa2edfba8d").toByteArray(
            Charsets.UTF_8
        ),
        iterations: Int = 10,
        keyLength: Int = 4096,
    ): String {

        try {
            // A 4096-bit output is 512 bytes, hence 1024 hex characters; the default salt is the
            // string's UTF-8 bytes.
            val spec = PBEKeySpec(value, salt, iterations, keyLength)
            val key: SecretKey = SecretKeyFactory.getInstance("PBKDF2withHmacSHA1")
                .generateSecret(spec)

            val keyAsBytes = ByteArray(key.encoded.size)

            // Calls the private member toHexString, which takes precedence over the top-level
            // function of the same name.
            return toHexString(key.encoded)

        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw RuntimeException(e)
        }
    }

    fun generateTimeSlotSecret(): String {
        val timeSlot = getTimeSlot().toCharArray()
        return deriveKey(timeSlot)
    }

    // Lower-case hex of the bytes, two digits each.
    private fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
