/*
 * Masks a Compose text field whose value is the bare local digits. The display is built by
 * PhoneFormat.formatLocal, and the offset mapping delegates both directions to PhoneFormat so
 * cursor and selection move consistently between digits and mask.
 */
package ru.syrelio.feature.auth.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Visual mask `(XXX) XXX-XX-XX` applied on top of the local-digits value. */
object PhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Captured once so the display and both mappings use the same digit string.
        val local = text.text
        return TransformedText(
            AnnotatedString(PhoneFormat.formatLocal(local)),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = PhoneFormat.originalToTransformed(offset, local)
                override fun transformedToOriginal(offset: Int): Int = PhoneFormat.transformedToOriginal(offset, local)
            },
        )
    }
}
