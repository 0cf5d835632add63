/*
 * Lists the skill categories, each tied to a string resource that supplies its display label.
 */
package com.example.bancadeltempo.domain.model

import androidx.annotation.StringRes
import com.example.bancadeltempo.R

/**
 * labelRes holds a resource id, not text, so it must be resolved through Android resources before
 * it can be shown.
 */
enum class CategoriaCompetenza(@StringRes val labelRes: Int) {
    TUTTE(R.string.cat_tutte),
    RIPARAZIONI(R.string.cat_riparazioni),
    GIARDINO(R.string.cat_giardino),
    TECNOLOGIA(R.string.cat_tecnologia),
    CUCINA(R.string.cat_cucina),
    RIPETIZIONI(R.string.cat_ripetizioni),
    CREATIVITA(R.string.cat_creativita),
    ANIMALI(R.string.cat_animali),
    TRASPORTI(R.string.cat_trasporti),
    SARTORIA(R.string.cat_sartoria),
    ALTRO(R.string.cat_altro),
}
