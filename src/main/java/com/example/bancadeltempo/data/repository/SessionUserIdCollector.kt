/*
 * Maps each session status to a user id, emitting null for any status other than Authenticated or
 * when the session or user along the chain is null.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.gotrue.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

class SessionUserIdCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<SessionStatus> {
    override suspend fun emit(status: SessionStatus) {
        collector.emit((status as? SessionStatus.Authenticated)?.session?.user?.id)
    }
}
