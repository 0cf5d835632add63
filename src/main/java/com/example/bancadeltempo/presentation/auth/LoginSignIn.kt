/*
 * Passes the given email and password to the view model's repository signIn, adding no handling of
 * its own.
 */
package com.example.bancadeltempo.presentation.auth

private class LoginSignIn(
        private val viewModel: AuthViewModel,
        private val email: String,
        private val password: String
) {
    suspend operator fun invoke() {
        viewModel.supabaseRepository.signIn(email, password)
    }
}
