/*
 * A Hilt-injected activity that hands deep links to the Supabase auth client and hosts the Compose
 * UI. onCreate first classifies the launch URI as recovery or signup, then calls handleDeeplinks,
 * then passes both booleans into MainActivityContent. onNewIntent stores each later intent and
 * forwards it to the same client.
 */
package com.example.bancadeltempo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.handleDeeplinks
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var supabaseClient: SupabaseClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val initialIntentData = intent?.data?.toString() ?: ""
        // These are the same substring rules as handleInitialIntent: recovery wins, and a bare
        // access token means signup only when recovery is absent.
        val isInitialRecovery = initialIntentData.contains("type=recovery") || initialIntentData.contains("recovery")
        val isInitialSignup = initialIntentData.contains("type=signup") || (initialIntentData.contains("access_token=") && !isInitialRecovery)
        
        Log.d("MainActivity", "Pre-handleDeeplinks: recovery=$isInitialRecovery, signup=$isInitialSignup, data=$initialIntentData")

        // Gestione immediata degli intent per Supabase
        intent?.let { supabaseClient.handleDeeplinks(it) }
        
        // Modo Edge-to-Edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        setContent {
            MainActivityContent(
                isInitialRecovery = isInitialRecovery,
                isInitialSignup = isInitialSignup,
                activity = this@MainActivity
            ).Content()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes activity.intent return this new link, so later reads such as
        // handleInitialIntent see it instead of the original launch intent.
        setIntent(intent)
        // Gestione deep link quando l'app è già aperta
        supabaseClient.handleDeeplinks(intent)
    }
}
