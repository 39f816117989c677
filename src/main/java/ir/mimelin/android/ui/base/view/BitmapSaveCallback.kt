/*
 * Writes a bitmap to a new, uniquely named PNG file in the given directory, then hands that file
 * and the text to the activity for forwarding.
 */
package ir.mimelin.android.ui.base.view

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref

internal class BitmapSaveCallback(
    private val directory: File,
    private val stream: Ref.ObjectRef<FileOutputStream?>,
    private val activity: BaseActivity,
    private val text: String
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        val imageFile = File.createTempFile(
            UUID.randomUUID().toString(),
            ".png",
            directory
        )
        // Stored in the shared ref so code holding the same ref can reach the stream; here it is
        // only flushed, not closed.
        stream.element = FileOutputStream(imageFile)
        // PNG is lossless, so the quality of 50 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream.element!!)
        stream.element?.flush()
        activity.forwardImage(imageFile, text)
    }
}
