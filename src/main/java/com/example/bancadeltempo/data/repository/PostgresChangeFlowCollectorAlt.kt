/*
 * Sends Postgres change actions for one join config into a producer scope using the Alt sender and
 * unsubscriber. Teardown waits in awaitClose until the scope ends.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.PostgresJoinConfig
import io.github.jan.supabase.realtime.RealtimeChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private class PostgresChangeFlowCollectorAlt(
    private val channel: RealtimeChannel,
    private val config: PostgresJoinConfig,
) {
    suspend fun collect(scope: ProducerScope<PostgresAction>) {
        val sender = PostgresChangeSenderAlt(scope)
        // The returned callback id is the only handle removeCallbackById needs later, so it is
        // handed to the unsubscriber and not kept elsewhere.
        val id = channel.callbackManager.addPostgresCallback(config, sender)
        val unsubscriber = PostgresChangeUnsubscriberAlt(channel, id, config)
        scope.awaitClose(unsubscriber)
    }
}
