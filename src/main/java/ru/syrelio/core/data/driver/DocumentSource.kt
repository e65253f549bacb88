/*
 * Holds a document's file name, MIME type and raw bytes. Equality compares array contents, so
 * separate reads of the same data compare equal.
 */
package ru.syrelio.core.data.driver

data class DocumentSource(
    val fileName: String,
    val mimeType: String,
    val bytes: ByteArray,
) {
    // Compares the byte contents rather than array identity.
    override fun equals(other: Any?): Boolean =
        other is DocumentSource &&
            other.fileName == fileName &&
            other.mimeType == mimeType &&
            other.bytes.contentEquals(bytes)

    /**
     * Leaves out mimeType, which still agrees with equals.
     */
    override fun hashCode(): Int = fileName.hashCode() * 31 + bytes.contentHashCode()
}
