package com.example.bancadeltempo;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black=0x7f040002;

    public static int ic_launcher_background=0x7f040014;

    public static int purple_200=0x7f040017;

    public static int purple_500=0x7f040018;

    public static int purple_700=0x7f040019;

    public static int teal_200=0x7f04001a;

    public static int teal_700=0x7f04001b;

    public static int white=0x7f04001e;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=0x7f06001d;

    public static int ic_launcher_foreground=0x7f06001e;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0a0000;

    public static int ic_launcher_foreground=0x7f0a0001;

    public static int ic_launcher_round=0x7f0a0002;
  }

  public static final class string {
    private string() {}

    public static int annulla=0x7f0b0001;

    public static int app_name=0x7f0b0002;

    public static int caricamento=0x7f0b000b;

    public static int cat_altro=0x7f0b000c;

    public static int cat_animali=0x7f0b000d;

    public static int cat_creativita=0x7f0b000e;

    public static int cat_cucina=0x7f0b000f;

    public static int cat_giardino=0x7f0b0010;

    public static int cat_riparazioni=0x7f0b0011;

    public static int cat_ripetizioni=0x7f0b0012;

    public static int cat_sartoria=0x7f0b0013;

    public static int cat_tecnologia=0x7f0b0014;

    public static int cat_trasporti=0x7f0b0015;

    public static int cat_tutte=0x7f0b0016;

    public static int categoria_label=0x7f0b0017;

    public static int ciao_user=0x7f0b0018;

    public static int competenza_pubblicata=0x7f0b002d;

    public static int competenze_offerte=0x7f0b002e;

    public static int conferma_password=0x7f0b002f;

    public static int conferma_scambio=0x7f0b0030;

    public static int continua_modificare=0x7f0b0031;

    public static int crediti_insufficienti_msg=0x7f0b0033;

    public static int crediti_insufficienti_titolo=0x7f0b0034;

    public static int crediti_ora=0x7f0b0035;

    public static int descrizione=0x7f0b0038;

    public static int descrizione_offerta=0x7f0b0039;

    public static int descrizione_placeholder=0x7f0b003a;

    public static int dialog_conferma_scambio_msg=0x7f0b003b;

    public static int dialog_conferma_scambio_titolo=0x7f0b003c;

    public static int disponibilita=0x7f0b003d;

    public static int distanza_km=0x7f0b003e;

    public static int distanza_m=0x7f0b003f;

    public static int distanza_max=0x7f0b0040;

    public static int dom=0x7f0b0041;

    public static int email=0x7f0b0043;

    public static int errore_generico=0x7f0b0044;

    public static int esci=0x7f0b0045;

    public static int gio=0x7f0b0049;

    public static int google_signin=0x7f0b004a;

    public static int il_tuo_saldo=0x7f0b004b;

    public static int invia_richiesta=0x7f0b004e;

    public static int le_mie_competenze=0x7f0b004f;

    public static int login=0x7f0b0050;

    public static int lun=0x7f0b0051;

    public static int mar=0x7f0b008b;

    public static int mer=0x7f0b008c;

    public static int modifica_profilo=0x7f0b008d;

    public static int modifiche_non_salvate_msg=0x7f0b008e;

    public static int modifiche_non_salvate_titolo=0x7f0b008f;

    public static int nav_chat=0x7f0b0090;

    public static int nav_home=0x7f0b0091;

    public static int nav_notifiche=0x7f0b0092;

    public static int nav_profilo=0x7f0b0093;

    public static int nessuna_competenza=0x7f0b0095;

    public static int nessuna_notifica=0x7f0b0096;

    public static int nessuna_transazione=0x7f0b0097;

    public static int nome=0x7f0b0098;

    public static int offer_desc_hint=0x7f0b0099;

    public static int offri_competenza=0x7f0b009a;

    public static int password=0x7f0b009b;

    public static int profilo_aggiornato=0x7f0b009c;

    public static int pubblica_offerta=0x7f0b009d;

    public static int quartiere=0x7f0b009e;

    public static int recensioni=0x7f0b00a1;

    public static int registrati=0x7f0b00a2;

    public static int richiedi=0x7f0b00a3;

    public static int riprova=0x7f0b00a4;

    public static int sab=0x7f0b00a5;

    public static int saldo_attuale=0x7f0b00a6;

    public static int saldo_crediti=0x7f0b00a7;

    public static int salva_modifiche=0x7f0b00a8;

    public static int scambi_completati=0x7f0b00a9;

    public static int scambio_completato_snackbar=0x7f0b00aa;

    public static int scambio_in_attesa=0x7f0b00ab;

    public static int scrivi_messaggio=0x7f0b00ac;

    public static int scrivi_messaggio_hint=0x7f0b00ad;

    public static int search_hint=0x7f0b00ae;

    public static int specifica_categoria=0x7f0b00af;

    public static int tagline=0x7f0b00b7;

    public static int titolo_competenza=0x7f0b00b8;

    public static int titolo_offerta=0x7f0b00b9;

    public static int valutazione_scambi=0x7f0b00bc;

    public static int vedi=0x7f0b00bd;

    public static int vedi_storico_crediti=0x7f0b00be;

    public static int ven=0x7f0b00bf;

    public static int vicino_a_te=0x7f0b00c0;
  }

  public static final class style {
    private style() {}

    public static int Theme_BancaDelTempo=0x7f0c000a;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f0e0000;

    public static int data_extraction_rules=0x7f0e0001;
  }
}
