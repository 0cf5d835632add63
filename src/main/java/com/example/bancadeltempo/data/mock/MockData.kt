package com.example.bancadeltempo.data.mock

import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.GiornoSettimana
import com.example.bancadeltempo.domain.model.Utente

/**
 * Dati fittizi.
 * Contiene 10 utenti con competenze diverse e localizzazioni in città italiane.
 */
object MockData {

    /** I 10 utenti fittizi con posizioni in giro per l'Italia */
    val utenti = listOf(
        Utente(id = "1", nome = "Marco Ferretti",   avatarUrl = "#FF2E7D5E", quartiere = "Pigneto, Roma",          città = "Roma",     creditiAttuali = 45, averageRating = 4.8f, succedutaniSessioni = 23),
        Utente(id = "2", nome = "Laura Bianchi",    avatarUrl = "#FFE8A020", quartiere = "Isola, Milano",           città = "Milano",   creditiAttuali = 30, averageRating = 4.9f, succedutaniSessioni = 15),
        Utente(id = "3", nome = "Giuseppe Mancini", avatarUrl = "#FF1A73E8", quartiere = "Poggiofranco, Bari",      città = "Bari",     creditiAttuali = 60, averageRating = 4.7f, succedutaniSessioni = 32),
        Utente(id = "4", nome = "Elena Rossi",      avatarUrl = "#FFD93025", quartiere = "Borgo Stazione, Firenze", città = "Firenze",  creditiAttuali = 25, averageRating = 4.5f, succedutaniSessioni = 10),
        Utente(id = "5", nome = "Antonio Esposito", avatarUrl = "#FF188038", quartiere = "Vomero, Napoli",           città = "Napoli",   creditiAttuali = 50, averageRating = 4.9f, succedutaniSessioni = 40),
        Utente(id = "6", nome = "Silvia Sanna",     avatarUrl = "#FFF9AB00", quartiere = "Stampace, Cagliari",      città = "Cagliari", creditiAttuali = 35, averageRating = 4.6f, succedutaniSessioni = 18),
        Utente(id = "7", nome = "Luca Moretti",     avatarUrl = "#FF7B1FA2", quartiere = "Testaccio, Roma",         città = "Roma",     creditiAttuali = 20, averageRating = 4.4f, succedutaniSessioni = 8),
        Utente(id = "8", nome = "Anna Martini",     avatarUrl = "#FF00796B", quartiere = "Navigli, Milano",         città = "Milano",   creditiAttuali = 55, averageRating = 4.8f, succedutaniSessioni = 25),
        Utente(id = "9", nome = "Roberto Riva",     avatarUrl = "#FFE64A19", quartiere = "Centro, Torino",          città = "Torino",   creditiAttuali = 40, averageRating = 4.7f, succedutaniSessioni = 20),
        Utente(id = "10", nome = "Sofia Conti",     avatarUrl = "#FF303F9F", quartiere = "Bolognina, Bologna",      città = "Bologna",  creditiAttuali = 30, averageRating = 4.5f, succedutaniSessioni = 12),
    )

    /** Le 10 competenze offerte da altri utenti */
    val competenze = listOf(
        Competenza(id = "c1", creatoDaId = "1", creatoDaNome = "Marco Ferretti", titolo = "Riparo biciclette",
            descrizione = "Posso riparare forature, freni e cambi della tua bici.", categoria = CategoriaCompetenza.RIPARAZIONI,
            creditiOra = 10, averageRating = 4.8f, distanzaMetri = 320,
            lat = 41.8900, lon = 12.5200, quartiere = "Pigneto",
            giorniDisponibile = listOf(GiornoSettimana.SABATO, GiornoSettimana.DOMENICA)),

        Competenza(id = "c2", creatoDaId = "7", creatoDaNome = "Luca Moretti", titolo = "Lezioni di chitarra",
            descrizione = "Insegno chitarra acustica ed elettrica per principianti.", categoria = CategoriaCompetenza.RIPETIZIONI,
            creditiOra = 15, averageRating = 4.9f, distanzaMetri = 800,
            lat = 41.8800, lon = 12.5300, quartiere = "Testaccio",
            giorniDisponibile = listOf(GiornoSettimana.LUNEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c3", creatoDaId = "3", creatoDaNome = "Giuseppe Mancini", titolo = "Aiuto anziani con smartphone",
            descrizione = "Spiego come usare WhatsApp, email e social network.", categoria = CategoriaCompetenza.TECNOLOGIA,
            creditiOra = 8, averageRating = 4.7f, distanzaMetri = 1200,
            lat = 41.1100, lon = 16.8600, quartiere = "Poggiofranco",
            giorniDisponibile = listOf(GiornoSettimana.GIOVEDI, GiornoSettimana.VENERDI)),

        Competenza(id = "c4", creatoDaId = "5", creatoDaNome = "Antonio Esposito", titolo = "Cucina siciliana tradizionale",
            descrizione = "Prepariamo insieme arancini, pasta alla norma e cannoli.", categoria = CategoriaCompetenza.CUCINA,
            creditiOra = 20, averageRating = 5f, distanzaMetri = 500,
            lat = 40.8400, lon = 14.2300, quartiere = "Vomero",
            giorniDisponibile = listOf(GiornoSettimana.SABATO)),

        Competenza(id = "c5", creatoDaId = "2", creatoDaNome = "Laura Bianchi", titolo = "Giardinaggio e potatura",
            descrizione = "Mi occupo del tuo balcone o giardino, potatura siepi e fiori.", categoria = CategoriaCompetenza.GIARDINO,
            creditiOra = 12, averageRating = 4.6f, distanzaMetri = 1500,
            lat = 45.4800, lon = 9.1800, quartiere = "Isola",
            giorniDisponibile = listOf(GiornoSettimana.SABATO, GiornoSettimana.DOMENICA)),

        Competenza(id = "c6", creatoDaId = "4", creatoDaNome = "Elena Rossi", titolo = "Ripetizioni di matematica",
            descrizione = "Aiuto per compiti e preparazione verifiche medie e superiori.", categoria = CategoriaCompetenza.RIPETIZIONI,
            creditiOra = 15, averageRating = 4.5f, distanzaMetri = 2100,
            lat = 43.7700, lon = 11.2400, quartiere = "Borgo Stazione",
            giorniDisponibile = listOf(GiornoSettimana.LUNEDI, GiornoSettimana.MARTEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c7", creatoDaId = "8", creatoDaNome = "Anna Martini", titolo = "Dog sitting e passeggiate",
            descrizione = "Porto a spasso il tuo cane e me ne prendo cura quando sei fuori.", categoria = CategoriaCompetenza.ANIMALI,
            creditiOra = 10, averageRating = 4.9f, distanzaMetri = 600,
            lat = 45.4700, lon = 9.1700, quartiere = "Navigli",
            giorniDisponibile = listOf(GiornoSettimana.GIOVEDI, GiornoSettimana.VENERDI)),

        Competenza(id = "c8", creatoDaId = "6", creatoDaNome = "Silvia Sanna", titolo = "Sartoria e rammendi",
            descrizione = "Accorcio pantaloni, cambio cerniere e piccoli rammendi.", categoria = CategoriaCompetenza.SARTORIA,
            creditiOra = 10, averageRating = 4.7f, distanzaMetri = 900,
            lat = 39.2200, lon = 9.1100, quartiere = "Stampace",
            giorniDisponibile = listOf(GiornoSettimana.MARTEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c9", creatoDaId = "9", creatoDaNome = "Roberto Riva", titolo = "Trasporto piccoli mobili",
            descrizione = "Ho un furgoncino e posso aiutarti con piccoli traslochi.", categoria = CategoriaCompetenza.TRASPORTI,
            creditiOra = 25, averageRating = 4.8f, distanzaMetri = 3500,
            lat = 45.0700, lon = 7.6800, quartiere = "Centro",
            giorniDisponibile = listOf(GiornoSettimana.SABATO)),

        Competenza(id = "c10", creatoDaId = "10", creatoDaNome = "Sofia Conti", titolo = "Pittura e decorazione",
            descrizione = "Aiuto a dipingere pareti o decorate mobili vecchi.", categoria = CategoriaCompetenza.CREATIVITA,
            creditiOra = 18, averageRating = 4.6f, distanzaMetri = 1100,
            lat = 44.5000, lon = 11.3400, quartiere = "Bolognina",
            giorniDisponibile = listOf(GiornoSettimana.VENERDI, GiornoSettimana.SABATO)),
    )
}
