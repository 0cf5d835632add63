package com.example.bancadeltempo.presentation.auth

/**
 * All input fields default to empty strings and error and message to null, so a fresh instance is
 * an empty form in login mode.
 */
data class AuthUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val message: String? = null, // Per messaggi informativi
    
    val isLoginMode: Boolean = true,
    val isResetPasswordMode: Boolean = false, // Stato per la modalità "Password Dimenticata"
    val isDeepLinkRecovery: Boolean = false,  // Stato per la modalità "Recupero da Link"
    val showEmailVerificationMessage: Boolean = false, // Avviso di verifica email dopo la registrazione
    
    // Campi Input Generali
    val email: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val newPassword: String = "", // Nuova password per il recupero
    
    // Campi Register
    val nome: String = "",
    val cognome: String = "",
    val telefono: String = "",
    
    // Campi Competenza
    val titoloOfferta: String = "",
    val categoriaOfferta: String = "", // Categoria dell'offerta
    val descrizioneOfferta: String = "",
    val disponibilitaSettimanale: String = ""
)
