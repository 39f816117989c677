package app.ui

import android.view.ViewGroup

/**
 * The size a card's content takes inside its card: the card's whole width and height
 * (the learn cards' body).
 */
const val contentSize: Int = ViewGroup.LayoutParams.MATCH_PARENT
