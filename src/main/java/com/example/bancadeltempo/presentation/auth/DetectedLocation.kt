package com.example.bancadeltempo.presentation.auth

/**
 * Posizione rilevata: città, quartiere e coordinate.
 */
data class DetectedLocation(
    val city: String,
    val quartiere: String,
    val latitude: Double,
    val longitude: Double
)
