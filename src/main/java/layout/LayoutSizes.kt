package layout

import android.view.ViewGroup

/** The car-services toolbar spans its container. */
fun toolbarSize(): Int = ViewGroup.LayoutParams.MATCH_PARENT

/** The profit overlay takes the size of its content. */
fun overlaySize(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
