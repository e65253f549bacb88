/*
 * Holds the phone screen's reusable composable lambdas: a preview with sample digits, the field
 * label from resources, and the fixed "+7 " prefix text.
 */
package ru.syrelio.feature.auth.phone

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.syrelio.feature.auth.R

/**
 * Составные лямбды экрана ввода телефона: превью, подпись поля и префикс номера.
 */
internal object ComposableSingletonsPhoneScreenKt {
    /**
     * The empty event handler keeps the preview static.
     */
    val previewContent =
        @Composable { PhoneScreen(PhoneUiState(digits = "999123"), {}) }

    val labelContent =
        @Composable { Text(stringResource(R.string.auth_phone_label)) }

    val prefixContent =
        @Composable { Text("+7 ") }
}
