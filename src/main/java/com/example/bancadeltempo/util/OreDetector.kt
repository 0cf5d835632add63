package com.example.bancadeltempo.util

import com.example.bancadeltempo.domain.model.Messaggio

object OreDetector {
    fun detect(messages: List<Messaggio>): Int? {
        // Whitespace is required before ora/ore: "2 ore" gives 2, "2ore" does not match; the word
        // must end there, so "3 orari" does not match either.
        val regex = Regex("""(\d+)\s+or[ae]\b""", RegexOption.IGNORE_CASE)
        // The most recent message mentioning a number of hours wins
        return messages.asReversed()
            .firstNotNullOfOrNull { msg ->
                regex.find(msg.testo)?.groupValues?.get(1)?.toIntOrNull()
            }
    }
}
