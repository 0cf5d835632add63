/*
 * Orders MessaggioDto values by ascending timestamp with compareValues, and equal timestamps
 * compare as zero.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.remote.model.MessaggioDto

class MessaggioTimestampComparator : Comparator<MessaggioDto> {
    /**
     * A null timestamp sorts first.
     */
    override fun compare(a: MessaggioDto, b: MessaggioDto): Int =
        compareValues(a.timestamp, b.timestamp)
}
