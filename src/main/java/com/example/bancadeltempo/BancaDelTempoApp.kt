/*
 * Marks the application for Hilt and extends the base class that builds and injects its component.
 */
package com.example.bancadeltempo

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BancaDelTempoApp : Hilt_BancaDelTempoApp()
