package com.zalbezo.gp.utils

import java.math.BigDecimal

object BigDecimalUtils {

    /**
     * Drops trailing zeros and a trailing dot: "4.90" -> "4.9", "100.00" -> "100". null for a
     * text that is not a number.
     */
    fun subZeroAndDot(s: String): String? {
        return try {
            BigDecimal(s.trim()).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            null
        }
    }
}
