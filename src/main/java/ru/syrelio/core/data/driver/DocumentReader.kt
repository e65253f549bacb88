/*
 * Turns a URI string into a document's name, type and bytes.
 */
package ru.syrelio.core.data.driver

interface DocumentReader {
    suspend fun read(uri: String): DocumentSource
}
