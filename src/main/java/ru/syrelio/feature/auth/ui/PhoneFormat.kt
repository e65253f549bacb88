/*
 * Converts between raw phone input, the 10 stored local digits, the E.164 string and the masked
 * form "(XXX) XXX-XX-XX". localDigits normalizes input. formatLocal inserts separators before
 * certain digit indices. The two offset functions map cursor positions between the digit string
 * and the masked string through DIGIT_POSITIONS, which must match formatLocal's insertions.
 */
package ru.syrelio.feature.auth.ui

import kotlin.math.min

/**
 * Russian phone formatting helpers for the `+7 (XXX) XXX-XX-XX` mask.
 *
 * The text field stores the 10 local digits (after `+7`).
 */
object PhoneFormat {
    const val LOCAL_LENGTH = 10

    // Offsets in the formatted string where "digit N" (0-based local index) lands.
    // formatted = "(" d0 d1 d2 ")" ' ' d3 d4 d5 '-' d6 d7 '-' d8 d9
    private val DIGIT_POSITIONS = intArrayOf(1, 2, 3, 6, 7, 8, 10, 11, 13, 14)
    /**
     * One country digit plus the 10 local digits.
     */
    private const val FULL_LENGTH = 11
    private const val FIRST_DASH = 6
    private const val SECOND_DASH = 8
    private const val AREA_CODE_END = 3

    /** Extracts 10 local digits from any user input, dropping a leading country code 7/8. */
    fun localDigits(input: String): String {
        val digits = input.filter { it.isDigit() }
        // The 7/8 prefix is dropped only when 11 or more digits are present, so "8 912 345 67 89"
        // gives "9123456789", while a 10-digit "8123456789" keeps its 8.
        val withoutCountry = if (digits.length >= FULL_LENGTH && digits[0] in "78") digits.drop(1) else digits
        return withoutCountry.take(LOCAL_LENGTH)
    }

    fun isComplete(local: String): Boolean = local.length == LOCAL_LENGTH

    fun toE164(local: String): String = "+7$local"

    /**
     * A partial value gets only the separators reached so far, for example "91234" becomes "(912)
     * 34".
     */
    fun formatLocal(local: String): String = buildString {
        for ((index, ch) in local.withIndex()) {
            when (index) {
                0 -> append('(')
                AREA_CODE_END -> append(") ")
                FIRST_DASH, SECOND_DASH -> append('-')
            }
            append(ch)
        }
    }

    /** Pretty display for an E.164 phone in the `+7 (XXX) XXX-XX-XX` form. */
    fun display(e164: String): String = "+7 " + formatLocal(localDigits(e164))

    fun originalToTransformed(offset: Int, local: String): Int = when {
        local.isEmpty() -> 0
        // A cursor at or past the last digit goes to the end of the masked text, which is 8 for
        // "91234". Otherwise a digit index maps to its slot, so 3 maps to 6.
        offset >= local.length -> formatLocal(local).length
        else -> DIGIT_POSITIONS[offset]
    }

    fun transformedToOriginal(offset: Int, local: String): Int {
        // Counts digit slots left of the masked offset, capped at the typed digit count. For
        // example, offset 6 in "(912) 34" maps to 3.
        val digitsBefore = DIGIT_POSITIONS.count { it < offset }
        return min(digitsBefore, local.length)
    }
}
