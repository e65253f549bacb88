/*
 * Formats money, distances, durations and ratings for Russian display. All of them share one
 * symbol set, with a no-break space for grouping and a comma for decimals. Units are joined with a
 * no-break space so they stay next to the number.
 */
package ru.syrelio.rider.ui

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Русская локализация сумм и дистанций. */
object Formatters {
    private val symbols = DecimalFormatSymbols(Locale.forLanguageTag("ru-RU")).apply {
        groupingSeparator = NBSP
        decimalSeparator = ','
    }

    fun rubles(amount: BigDecimal): String {
        // Whole sums drop the kopecks: 1500.00 prints as "1 500 ₽", while 99.5 prints as "99,50
        // ₽".
        val pattern = if (amount.stripTrailingZeros().scale() <= 0) "#,##0" else "#,##0.00"
        return "${DecimalFormat(pattern, symbols).format(amount)}$NBSP\u20BD"
    }

    fun distance(meters: Int): String =
        if (meters < METERS_IN_KM) "$meters${NBSP}м"
        else {
            // 1250 m rounds half-up to 1.3, giving "1,3 км"; 2000 m gives "2 км" because "#" drops
            // the zero.
            val km = BigDecimal(meters).divide(BigDecimal(METERS_IN_KM), 1, RoundingMode.HALF_UP)
            "${DecimalFormat("0.#", symbols).format(km)}${NBSP}км"
        }

    fun minutes(seconds: Int): String {
        // Rounds to the nearest minute but never shows less than 1, so 20 s gives "1 мин" and 150
        // s gives "3 мин".
        val min = maxOf(1, Math.round(seconds / SECONDS_IN_MINUTE).toInt())
        return "$min${NBSP}мин"
    }

    fun rating(value: BigDecimal): String = DecimalFormat("0.0", symbols).format(value)

    private const val METERS_IN_KM = 1000
    private const val SECONDS_IN_MINUTE = 60.0
    private const val NBSP = '\u00A0'
}
