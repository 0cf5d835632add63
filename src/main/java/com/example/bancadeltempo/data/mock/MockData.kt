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
        Utente(id = "1", nome = "Marco Ferretti",   coloreAvatar = "#FF2E7D5E", quartiere = "Pigneto, Roma",          citta = "Roma",     crediti = 45, valutazione = 4.8f, totaleScambi = 23),
        Utente(id = "2", nome = "Laura Bianchi",    coloreAvatar = "#FFE8A020", quartiere = "Isola, Milano",           citta = "Milano",   crediti = 30, valutazione = 4.9f, totaleScambi = 15),
        Utente(id = "3", nome = "Giuseppe Mancini", coloreAvatar = "#FF1A73E8", quartiere = "Poggiofranco, Bari",      citta = "Bari",     crediti = 60, valutazione = 4.7f, totaleScambi = 32),
        Utente(id = "4", nome = "Elena Rossi",      coloreAvatar = "#FFD93025", quartiere = "Borgo Stazione, Firenze", citta = "Firenze",  crediti = 25, valutazione = 4.5f, totaleScambi = 10),
        Utente(id = "5", nome = "Antonio Esposito", coloreAvatar = "#FF188038", quartiere = "Vomero, Napoli",           citta = "Napoli",   crediti = 50, valutazione = 4.9f, totaleScambi = 40),
        Utente(id = "6", nome = "Silvia Sanna",     coloreAvatar = "#FFF9AB00", quartiere = "Stampace, Cagliari",      citta = "Cagliari", crediti = 35, valutazione = 4.6f, totaleScambi = 18),
        Utente(id = "7", nome = "Luca Moretti",     coloreAvatar = "#FF7B1FA2", quartiere = "Testaccio, Roma",         citta = "Roma",     crediti = 20, valutazione = 4.4f, totaleScambi = 8),
        Utente(id = "8", nome = "Anna Martini",     coloreAvatar = "#FF00796B", quartiere = "Navigli, Milano",         citta = "Milano",   crediti = 55, valutazione = 4.8f, totaleScambi = 25),
        Utente(id = "9", nome = "Roberto Riva",     coloreAvatar = "#FFE64A19", quartiere = "Centro, Torino",          citta = "Torino",   crediti = 40, valutazione = 4.7f, totaleScambi = 20),
        Utente(id = "10", nome = "Sofia Conti",     coloreAvatar = "#FF303F9F", quartiere = "Bolognina, Bologna",      citta = "Bologna",  crediti = 30, valutazione = 4.5f, totaleScambi = 12),
    )

    /** Le 10 competenze offerte da altri utenti */
    val competenze = listOf(
        Competenza(id = "c1", utenteId = "1", nomeUtente = "Marco Ferretti", titolo = "Riparo biciclette",
            descrizione = "Posso riparare forature, freni e cambi della tua bici.", categoria = CategoriaCompetenza.RIPARAZIONI,
            creditiPerOra = 10, valutazione = 4.8f, distanzaMetri = 320,
            latitudine = 41.8900, longitudine = 12.5200, quartiere = "Pigneto",
            giorniDisponibile = listOf(GiornoSettimana.SABATO, GiornoSettimana.DOMENICA)),

        Competenza(id = "c2", utenteId = "7", nomeUtente = "Luca Moretti", titolo = "Lezioni di chitarra",
            descrizione = "Insegno chitarra acustica ed elettrica per principianti.", categoria = CategoriaCompetenza.RIPETIZIONI,
            creditiPerOra = 15, valutazione = 4.9f, distanzaMetri = 800,
            latitudine = 41.8800, longitudine = 12.5300, quartiere = "Testaccio",
            giorniDisponibile = listOf(GiornoSettimana.LUNEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c3", utenteId = "3", nomeUtente = "Giuseppe Mancini", titolo = "Aiuto anziani con smartphone",
            descrizione = "Spiego come usare WhatsApp, email e social network.", categoria = CategoriaCompetenza.TECNOLOGIA,
            creditiPerOra = 8, valutazione = 4.7f, distanzaMetri = 1200,
            latitudine = 41.1100, longitudine = 16.8600, quartiere = "Poggiofranco",
            giorniDisponibile = listOf(GiornoSettimana.GIOVEDI, GiornoSettimana.VENERDI)),

        Competenza(id = "c4", utenteId = "5", nomeUtente = "Antonio Esposito", titolo = "Cucina siciliana tradizionale",
            descrizione = "Prepariamo insieme arancini, pasta alla norma e cannoli.", categoria = CategoriaCompetenza.CUCINA,
            creditiPerOra = 20, valutazione = 5f, distanzaMetri = 500,
            latitudine = 40.8400, longitudine = 14.2300, quartiere = "Vomero",
            giorniDisponibile = listOf(GiornoSettimana.SABATO)),

        Competenza(id = "c5", utenteId = "2", nomeUtente = "Laura Bianchi", titolo = "Giardinaggio e potatura",
            descrizione = "Mi occupo del tuo balcone o giardino, potatura siepi e fiori.", categoria = CategoriaCompetenza.GIARDINO,
            creditiPerOra = 12, valutazione = 4.6f, distanzaMetri = 1500,
            latitudine = 45.4800, longitudine = 9.1800, quartiere = "Isola",
            giorniDisponibile = listOf(GiornoSettimana.SABATO, GiornoSettimana.DOMENICA)),

        Competenza(id = "c6", utenteId = "4", nomeUtente = "Elena Rossi", titolo = "Ripetizioni di matematica",
            descrizione = "Aiuto per compiti e preparazione verifiche medie e superiori.", categoria = CategoriaCompetenza.RIPETIZIONI,
            creditiPerOra = 15, valutazione = 4.5f, distanzaMetri = 2100,
            latitudine = 43.7700, longitudine = 11.2400, quartiere = "Borgo Stazione",
            giorniDisponibile = listOf(GiornoSettimana.LUNEDI, GiornoSettimana.MARTEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c7", utenteId = "8", nomeUtente = "Anna Martini", titolo = "Dog sitting e passeggiate",
            descrizione = "Porto a spasso il tuo cane e me ne prendo cura quando sei fuori.", categoria = CategoriaCompetenza.ANIMALI,
            creditiPerOra = 10, valutazione = 4.9f, distanzaMetri = 600,
            latitudine = 45.4700, longitudine = 9.1700, quartiere = "Navigli",
            giorniDisponibile = listOf(GiornoSettimana.GIOVEDI, GiornoSettimana.VENERDI)),

        Competenza(id = "c8", utenteId = "6", nomeUtente = "Silvia Sanna", titolo = "Sartoria e rammendi",
            descrizione = "Accorcio pantaloni, cambio cerniere e piccoli rammendi.", categoria = CategoriaCompetenza.SARTORIA,
            creditiPerOra = 10, valutazione = 4.7f, distanzaMetri = 900,
            latitudine = 39.2200, longitudine = 9.1100, quartiere = "Stampace",
            giorniDisponibile = listOf(GiornoSettimana.MARTEDI, GiornoSettimana.MERCOLEDI)),

        Competenza(id = "c9", utenteId = "9", nomeUtente = "Roberto Riva", titolo = "Trasporto piccoli mobili",
            descrizione = "Ho un furgoncino e posso aiutarti con piccoli traslochi.", categoria = CategoriaCompetenza.TRASPORTI,
            creditiPerOra = 25, valutazione = 4.8f, distanzaMetri = 3500,
            latitudine = 45.0700, longitudine = 7.6800, quartiere = "Centro",
            giorniDisponibile = listOf(GiornoSettimana.SABATO)),

        Competenza(id = "c10", utenteId = "10", nomeUtente = "Sofia Conti", titolo = "Pittura e decorazione",
            descrizione = "Aiuto a dipingere pareti o decorate mobili vecchi.", categoria = CategoriaCompetenza.CREATIVITA,
            creditiPerOra = 18, valutazione = 4.6f, distanzaMetri = 1100,
            latitudine = 44.5000, longitudine = 11.3400, quartiere = "Bolognina",
            giorniDisponibile = listOf(GiornoSettimana.VENERDI, GiornoSettimana.SABATO)),
    )
}
