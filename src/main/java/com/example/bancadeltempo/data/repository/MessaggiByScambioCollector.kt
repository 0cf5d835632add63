/*
 * Adapts a collector of domain messages so it can receive entity lists, converting each list
 * element by element before passing it on.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.MessaggioEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.domain.model.Messaggio

import kotlinx.coroutines.flow.FlowCollector

class MessaggiByScambioCollector(
    private val collector: FlowCollector<List<Messaggio>>
) : FlowCollector<List<MessaggioEntity>> {
    override suspend fun emit(value: List<MessaggioEntity>) {
        collector.emit(value.map { it.toDomain() })
    }
}
