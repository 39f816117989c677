package archive

import okio.Path

/**
 * Represent the metadata of a file in a .zip file.
 *
 * @param [canonicalPath] The full path to this file or folder as stored in the zip file.
 * @property [comment] An optional comment of this file or folder
 * @property [isDirectory] True if this is a directory entry.
 * @property [crc] The CRC-32 checksum of the decompressed data.
 * @property [compressedSize] If compression is used, the compressed size of the file.
 * @property [size] The size of the file.
 * @property [compressionMethod] The compression method.
 * @property [lastModifiedAtMillis] The timestamp of the last modification time of this file or folder
 * @property [offset] The position in the zip file where this file begins.
 */
internal class ZipEntry(
    val canonicalPath: Path,
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1,
    val compressedSize: Long = -1,
    val size: Long = -1,
    val compressionMethod: Int = -1,
    val lastModifiedAtMillis: Long? = null,
    val offset: Long = -1,
) {
    /**
     * The list of child [okio.Path] that directly exist in this directory.
     */
    val children: MutableList<Path> = mutableListOf()
}
