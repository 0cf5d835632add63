/*
 * Closing action for a change stream. It drops the callback registered under the given id, then
 * removes the join config from the channel, so neither registration outlives the stream.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.realtime.PostgresJoinConfig
import io.github.jan.supabase.realtime.RealtimeChannel

class PostgresChangeUnsubscriberAlt(
    private val channel: RealtimeChannel,
    private val id: Long,
    private val config: PostgresJoinConfig,
) : () -> Unit {
    override fun invoke() {
        channel.callbackManager.removeCallbackById(id)
        // removePostgresChange is a member extension of RealtimeChannel
        with(channel) { removePostgresChange(config) }
    }
}
