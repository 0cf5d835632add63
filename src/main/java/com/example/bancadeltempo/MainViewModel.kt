/*
 * Exposes app-wide session state to the UI as StateFlows and performs logout. All three flows
 * start eagerly in viewModelScope, so they collect from creation and hold the latest value even
 * with no observers. The two booleans start at null to mean not yet known. logout signs out,
 * empties the local Room tables on the IO dispatcher, then calls back.
 */
package com.example.bancadeltempo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.local.AppDatabase
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.repository.ChatRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class MainViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val supabaseRepository: SupabaseRepository,
    private val appDatabase: AppDatabase,
    private val settingsManager: SettingsManager
) : ViewModel() {

    // Messaggi non letti dell'utente corrente (badge della chat)
    val unreadCount: StateFlow<Int> = supabaseRepository.currentUserIdFlow
        .flatMapLatest { id -> if (id == null) flowOf(0) else chatRepository.observeUnreadCount(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // null finché la sessione non è stata letta
    val isLoggedIn: StateFlow<Boolean?> = supabaseRepository.currentUserIdFlow
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // null finché il DataStore non è stato letto
    val isOnboardingCompleted: StateFlow<Boolean?> = settingsManager.isOnboardingCompleted
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var isRecoveryIntentActive = false

    fun setRecoveryIntentActive(active: Boolean) {
        isRecoveryIntentActive = active
    }

    // Tiene viva la sessione durante il recupero password
    fun touchSession() {
        // touchSession returns before the refresh finishes, and nothing reports the result.
        viewModelScope.launch { supabaseRepository.refreshUser() }
    }

    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            supabaseRepository.signOut()
            // clearAllTables throws on the main thread, so the call is moved to the IO dispatcher.
            withContext(Dispatchers.IO) { appDatabase.clearAllTables() }
            // Runs only after both steps complete, back on viewModelScope's dispatcher; if signOut
            // or the clear throws, onDone is not called.
            onDone()
        }
    }
}
