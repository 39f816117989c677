/*
 * Tags a gallery element as an image or a video; the fixed viewType, 1 for images and 2 for
 * videos, lets MediaAdapter pick a holder.
 */
package app.shop.gallery

import ir.mimelin.android.data.model.api.element.Element
import java.io.Serializable

sealed class ListItem(val viewType: Int) : Serializable {
    class ImageItem(val element: Element) : ListItem(typeId()) {
        companion object {
            fun typeId(): Int = 1
        }
    }

    class VideoItem(val element: Element) : ListItem(typeId()) {
        companion object {
            fun typeId(): Int = 2
        }
    }
}
