package com.example.bancadeltempo.presentation.auth

/**
 * Posizione rilevata: quartiere, città e coordinate.
 */
data class DetectedLocation(
    val quartiere: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
