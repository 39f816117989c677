/*
 * Lists where a photo can come from: gallery, camera, or both.
 */
package app.media.source

enum class PhotoSource {
    GALLERY,
    CAMERA,
    BOTH,
}
