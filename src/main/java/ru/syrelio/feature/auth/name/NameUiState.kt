package ru.syrelio.feature.auth.name

/** UI state of the name entry screen. */
data class NameUiState(
    val name: String = "",
    val isLoading: Boolean = false,
    val errorRes: Int? = null,
) {

    /** Whether the name can be submitted: a non-blank name not already being saved. */
    val canSubmit: Boolean
        get() = name.isNotBlank() && !isLoading
}
