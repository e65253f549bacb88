/*
 * Copies the document behind a content URI into memory as a DocumentSource, running all
 * ContentResolver calls on the IO dispatcher. It reads the display name, then the MIME type, then
 * every byte of the document.
 */
package ru.syrelio.core.data.driver

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentResolverDocumentReader @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : DocumentReader {
    override suspend fun read(uri: String): DocumentSource = withContext(Dispatchers.IO) {
        val androidUri = Uri.parse(uri)
        val resolver = context.contentResolver
        // A null cursor or an empty one falls back to the name "document".
        val fileName = resolver.query(androidUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } ?: "document"
        val mimeType = resolver.getType(androidUri) ?: "application/octet-stream"
        // The whole stream goes into one array, so memory use grows with file size; a null stream
        // throws IOException.
        val bytes = resolver.openInputStream(androidUri)?.use { it.readBytes() }
            ?: throw IOException("Cannot open $uri")
        DocumentSource(fileName = fileName, mimeType = mimeType, bytes = bytes)
    }
}
