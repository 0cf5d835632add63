package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.remote.model.MessaggioDto

class MessaggioTimestampComparator<T> : Comparator<Any?> {
    /**
     * Both arguments must be MessaggioDto; a null timestamp sorts first.
     */
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((a as MessaggioDto).timestamp, (b as MessaggioDto).timestamp)
}
