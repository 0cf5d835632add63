/*
 * Presents an entity-list flow as a flow of domain transactions. Each collect call collects the
 * wrapped source again and routes its emissions through TransazioniUtenteCollector for conversion.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import com.example.bancadeltempo.domain.model.Transazione

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransazioniUtenteFlow(
    private val flow: Flow<List<TransazioneEntity>>
) : Flow<List<Transazione>> {
    override suspend fun collect(collector: FlowCollector<List<Transazione>>) {
        flow.collect(TransazioniUtenteCollector(collector))
    }
}
