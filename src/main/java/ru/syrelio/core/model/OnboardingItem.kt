/*
 * Models onboarding steps as a closed set (name, vehicle, or a typed document), each parsed from a
 * string key.
 */
package ru.syrelio.core.model

sealed interface OnboardingItem {
    data object Name : OnboardingItem
    data class Document(val type: DocumentType) : OnboardingItem
    data object Vehicle : OnboardingItem

    companion object {
        fun fromKey(key: String): OnboardingItem? = when {
            key == "name" -> Name
            key == "vehicle" -> Vehicle
            // The prefix must match exactly, but the suffix matches DocumentType entry names
            // ignoring case; unknown keys yield null.
            key.startsWith(DOCUMENT_PREFIX) ->
                DocumentType.entries.firstOrNull { it.name.equals(key.removePrefix(DOCUMENT_PREFIX), ignoreCase = true) }
                    ?.let { Document(it) }
            else -> null
        }

        private const val DOCUMENT_PREFIX = "document:"
    }
}
