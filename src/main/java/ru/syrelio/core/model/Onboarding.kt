/*
 * Holds onboarding progress: items still missing, items under review, and a completion flag.
 */
package ru.syrelio.core.model

data class Onboarding(
    val missing: List<OnboardingItem>,
    val underReview: List<OnboardingItem>,
    val isComplete: Boolean,
)
