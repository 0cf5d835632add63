package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.domain.model.Transazione

import kotlinx.coroutines.flow.FlowCollector

class TransazioniUtenteCollector(
    private val collector: FlowCollector<List<Transazione>>
) : FlowCollector<List<TransazioneEntity>> {
    /**
     * Converts each emitted entity list to domain transactions, keeping their order, before
     * emitting it downstream.
     */
    override suspend fun emit(value: List<TransazioneEntity>) {
        collector.emit(value.map { it.toDomain() })
    }
}
