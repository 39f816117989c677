/*
 * Callback for chip clicks, identified by tag; withHand defaults to true.
 */
package app.cart2

interface ChipListener {
   fun onChipClickListener(tag : String, withHand : Boolean = true)
}
