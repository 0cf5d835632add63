/*
 * Brand colours in two tones: the 80 set feeds the dark scheme and the 40 set feeds the light one.
 */
package com.example.bancadeltempo.ui.theme

import androidx.compose.ui.graphics.Color

val Green80 = Color(0xFF8FD5B4)
val Teal80 = Color(0xFF80CBC4)
val Sand80 = Color(0xFFE6C88A)

val Green40 = Color(0xFF2E7D5E)
val Teal40 = Color(0xFF00796B)
val Sand40 = Color(0xFF8D6E2F)
