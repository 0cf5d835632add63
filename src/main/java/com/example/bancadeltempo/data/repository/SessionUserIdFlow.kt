/*
 * Flow that, on every collect, collects the wrapped session-status flow and emits the derived user
 * id. Repeated identical ids are not filtered out.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.gotrue.SessionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionUserIdFlow(
    private val flow: Flow<SessionStatus>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        return flow.collect(SessionUserIdCollector(collector))
    }
}
