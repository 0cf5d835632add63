/*
 * Presents an entity-list flow as a flow of domain messages. Nothing runs until collect, which
 * collects the source through MessaggiByScambioCollector so every emission is mapped.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.MessaggioEntity
import com.example.bancadeltempo.domain.model.Messaggio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessaggiByScambioFlow(
    private val flow: Flow<List<MessaggioEntity>>
) : Flow<List<Messaggio>> {
    override suspend fun collect(collector: FlowCollector<List<Messaggio>>) {
        flow.collect(MessaggiByScambioCollector(collector))
    }
}
