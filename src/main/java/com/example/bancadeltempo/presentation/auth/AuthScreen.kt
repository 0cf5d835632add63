/*
 * Renders the authentication UI from AuthViewModel's state and picks one of three forms: a new
 * password after a recovery link, the reset-email request, or the combined login and registration
 * form. Every field reads its value from uiState and writes back through a ViewModel callback, so
 * the screen keeps no form state of its own beyond the scroll position. Actions such as
 * performAuth and resetPassword receive the navigation callback and decide when to call it.
 * Errors, informational messages and the email-verification hint appear below whichever form is
 * active.
 */
package com.example.bancadeltempo.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.bancadeltempo.R

/**
 * Schermata di accesso: login, registrazione, password dimenticata e nuova password dopo il link di
 * recupero. onNavigateToHome riceve true dopo il login e false dopo la registrazione.
 */
@Composable
fun AuthScreen(
    viewModel: AuthViewModel,
    onNavigateToHome: (Boolean) -> Unit
) {
    // Collection follows the lifecycle, so state is read only while the screen is at least
    // started, and each emission recomposes the form that matches the current flags.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Scaffold insets are applied before the extra 24dp margin. verticalScroll lets the
    // longest form scroll on small screens; registration has six fields plus its buttons.
    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Spacer(Modifier.height(24.dp))
            Icon(Icons.Default.Handshake, null, Modifier.size(80.dp), tint = MaterialTheme.colorScheme.primary)
            Text(stringResource(R.string.app_name), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.tagline), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))

            // The branches are checked in order, so if isDeepLinkRecovery and isResetPasswordMode
            // are both true, the recovery form wins. Login and registration appear only when both
            // flags are false.
            when {
                // Recupero da link: nuova password e conferma
                uiState.isDeepLinkRecovery -> {
                    Text("Imposta una nuova password", style = MaterialTheme.typography.titleMedium)
                    // This field and the confirmation below only forward their text to the
                    // ViewModel. The screen itself does not compare the two values.
                    OutlinedTextField(
                        value = uiState.newPassword,
                        onValueChange = viewModel::onNewPasswordChange,
                        label = { Text("Nuova password") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = uiState.confirmPassword,
                        onValueChange = viewModel::onConfirmPasswordChange,
                        label = { Text(stringResource(R.string.conferma_password)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The success callback passes true, the same value used after a normal login,
                    // so the caller handles a completed recovery like a signed-in user.
                    AuthButton(
                        text = "Aggiorna password",
                        isLoading = uiState.isLoading,
                        // In recupero il login riuscito chiude solo il flusso di recupero
                        onClick = { viewModel.resetPassword { onNavigateToHome(true) } }
                    )
                }

                // Password dimenticata: invio dell'email di ripristino
                uiState.isResetPasswordMode -> {
                    Text("Password dimenticata", style = MaterialTheme.typography.titleMedium)
                    // This field shares uiState.email with the login form, so an address typed
                    // there is already filled in here, and it is kept when returning to login.
                    OutlinedTextField(
                        value = uiState.email,
                        onValueChange = viewModel::onEmailChange,
                        label = { Text(stringResource(R.string.email)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // No navigation follows this action. The outcome reaches the user only through
                    // the error and message texts at the bottom of the screen.
                    AuthButton(
                        text = "Invia email di ripristino",
                        isLoading = uiState.isLoading,
                        onClick = viewModel::sendResetEmail
                    )
                    // Disabled while a request is in flight, so the user cannot switch back to
                    // login before the reset call finishes.
                    TextButton(onClick = { viewModel.setResetPasswordMode(false) }, enabled = !uiState.isLoading) {
                        Text("Torna al login")
                    }
                }

                // Login e registrazione
                else -> {
                    // Name and surname are shown only in registration mode. Their values stay in
                    // uiState when the mode is toggled, even though they are hidden.
                    if (!uiState.isLoginMode) {
                        OutlinedTextField(
                            value = uiState.nome,
                            onValueChange = viewModel::onNomeChange,
                            label = { Text(stringResource(R.string.nome)) },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = uiState.cognome,
                            onValueChange = viewModel::onCognomeChange,
                            label = { Text("Cognome") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // In both login and registration, email and password come from the same
                    // uiState fields, so toggling the mode keeps what the user has already typed.
                    OutlinedTextField(
                        value = uiState.email,
                        onValueChange = viewModel::onEmailChange,
                        label = { Text(stringResource(R.string.email)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = uiState.password,
                        onValueChange = viewModel::onPasswordChange,
                        label = { Text(stringResource(R.string.password)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Password confirmation and phone number are asked for only when registering.
                    if (!uiState.isLoginMode) {
                        OutlinedTextField(
                            value = uiState.confirmPassword,
                            onValueChange = viewModel::onConfirmPasswordChange,
                            label = { Text(stringResource(R.string.conferma_password)) },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = uiState.telefono,
                            onValueChange = viewModel::onTelefonoChange,
                            label = { Text("Telefono") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // The label follows isLoginMode. onNavigateToHome is handed over unchanged,
                    // and the ViewModel calls it with true after a login or false after a
                    // registration.
                    AuthButton(
                        text = stringResource(if (uiState.isLoginMode) R.string.login else R.string.registrati),
                        isLoading = uiState.isLoading,
                        onClick = { viewModel.performAuth(onNavigateToHome) }
                    )
                    // The forgotten-password link exists only in login mode, so the reset form can
                    // be reached only from the login state.
                    if (uiState.isLoginMode) {
                        TextButton(onClick = { viewModel.setResetPasswordMode(true) }, enabled = !uiState.isLoading) {
                            Text("Password dimenticata?")
                        }
                    }
                    // The toggle text reuses the login and registrati string resources of the main
                    // button, so both labels stay the same wording. It is disabled during loading,
                    // like the other secondary actions.
                    TextButton(onClick = viewModel::toggleMode, enabled = !uiState.isLoading) {
                        Text(
                            if (uiState.isLoginMode) "Non hai un account? ${stringResource(R.string.registrati)}"
                            else "Hai già un account? ${stringResource(R.string.login)}"
                        )
                    }
                }
            }

            // The error and the message are rendered independently, so both can appear at once if
            // the ViewModel sets both.
            uiState.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
            }
            uiState.message?.let {
                Text(it, color = MaterialTheme.colorScheme.primary, textAlign = TextAlign.Center)
            }
            // The verification hint depends only on its own flag, separate from message, and is
            // shown under any of the three forms.
            if (uiState.showEmailVerificationMessage) {
                Text(
                    "Controlla la tua email per confermare l'account (verifica anche nella cartella spam).",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * A full-width button that blocks repeated taps while loading. It swaps its label for a 24dp
 * spinner inside a fixed 50dp height, so the layout does not jump when the state changes.
 */
@Composable
private fun AuthButton(
    text: String,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        enabled = !isLoading,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Text(text)
        }
    }
}
