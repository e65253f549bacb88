/*
 * One-shot effects; OpenCode carries the OTP challenge to the code step.
 */
package ru.syrelio.feature.auth.phone

import ru.syrelio.core.model.OtpChallenge

sealed interface PhoneEffect {
    data class OpenCode(val challenge: OtpChallenge) : PhoneEffect
}
