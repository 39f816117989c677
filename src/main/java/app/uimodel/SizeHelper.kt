/*
 * Offers a companion measure function taking a SizeHelper, typed to return Float.
 */
package app.uimodel

class SizeHelper {
    companion object {

        fun measure(sizeHelper: SizeHelper):Float{
            throw NullPointerException()
        }

    }
}
