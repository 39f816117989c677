/*
 * Pairs a File with a name and a type string.
 */
package ir.mimelin.android.ui.shop.fragments.specialField

import androidx.annotation.Keep
import java.io.File

@Keep
class FileData(
    val fileName: String,
    val file: File,
    val fileType: String
)
