/*
 * Lists the seven weekdays from Monday to Sunday, each with a string resource for its label.
 */
package com.example.bancadeltempo.domain.model

import androidx.annotation.StringRes
import com.example.bancadeltempo.R

enum class GiornoSettimana(@StringRes val labelRes: Int) {
    LUNEDI(R.string.lun),
    MARTEDI(R.string.mar),
    MERCOLEDI(R.string.mer),
    GIOVEDI(R.string.gio),
    VENERDI(R.string.ven),
    SABATO(R.string.sab),
    DOMENICA(R.string.dom),
}
