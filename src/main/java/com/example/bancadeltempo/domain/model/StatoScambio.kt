/*
 * An exchange is either pending or completed; no other state exists.
 */
package com.example.bancadeltempo.domain.model

enum class StatoScambio { IN_ATTESA, COMPLETATO }
