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
    val Preview_PhoneScreenPreviewRu =
        @Composable { PhoneScreen(PhoneUiState(digits = "999123"), {}) }

    val PhoneScreen_AuthPhone_label =
        @Composable { Text(stringResource(R.string.auth_phone_label)) }

    val PhoneScreen_PhonePrefix =
        @Composable { Text("+7 ") }
}
