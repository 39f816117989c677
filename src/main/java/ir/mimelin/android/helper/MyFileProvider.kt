/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package ir.mimelin.android.helper

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
