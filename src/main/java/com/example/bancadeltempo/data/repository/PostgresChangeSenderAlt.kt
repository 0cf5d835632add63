/*
 * Forwards every received Postgres action into the producer scope through trySend, without
 * suspending, and discards whether delivery succeeded.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.realtime.PostgresAction
import kotlinx.coroutines.channels.ProducerScope

class PostgresChangeSenderAlt(private val scope: ProducerScope<PostgresAction>) : Function1<PostgresAction, Unit> {
    override fun invoke(action: PostgresAction) {
        scope.trySend(action)
    }
}
