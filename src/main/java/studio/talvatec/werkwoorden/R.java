package studio.talvatec.werkwoorden;

public final class R {

  private R() {
  }

  public static final class color {

    public static int black = 0x7f050020;

    public static int ic_launcher_background = 0x7f050044;

    public static int purple_200 = 0x7f05005c;

    public static int purple_500 = 0x7f05005d;

    public static int purple_700 = 0x7f05005e;

    public static int splashscreen_achtergrond = 0x7f050065;

    public static int teal_200 = 0x7f05006c;

    public static int teal_700 = 0x7f05006d;

    public static int vervoegingen_paars = 0x7f050072;

    public static int vervoegingen_zwart = 0x7f050073;

    public static int werkwoord_grijs = 0x7f050074;

    public static int werkwoord_groen = 0x7f050075;

    public static int white = 0x7f050076;

    private color() {
    }
  }

  public static final class dimen {

    public static int actionbar_compat_height = 0x7f06004e;

    public static int body_padding_large = 0x7f06004f;

    public static int body_padding_medium = 0x7f060050;

    public static int button_hoeken_padding = 0x7f060053;

    public static int colorstrip_height = 0x7f060054;

    public static int lijstrij_divider_width = 0x7f06006b;

    public static int listview_divider_height = 0x7f06006c;

    public static int padding_margin_extra_wide = 0x7f06007c;

    public static int padding_margin_medium = 0x7f06007d;

    public static int padding_margin_medium_narrow = 0x7f06007e;

    public static int padding_margin_narrow = 0x7f06007f;

    public static int padding_margin_super_wide = 0x7f060080;

    public static int padding_margin_wide = 0x7f060081;

    public static int ronde_hoeken_padding = 0x7f060089;

    public static int ronde_hoeken_radius = 0x7f06008a;

    public static int schedule_header_padding = 0x7f06008b;

    public static int schedule_hour_height = 0x7f06008c;

    public static int schedule_label_header_width = 0x7f06008d;

    public static int schedule_label_padding = 0x7f06008e;

    public static int speaker_image_padding = 0x7f06008f;

    public static int speaker_image_size = 0x7f060090;

    public static int star_button_padding = 0x7f060098;

    public static int tab_height = 0x7f060099;

    public static int tab_side_padding = 0x7f06009a;

    public static int text_size_application = 0x7f06009b;

    public static int text_size_large = 0x7f06009c;

    public static int text_size_medium = 0x7f06009d;

    public static int text_size_small = 0x7f06009e;

    public static int text_size_xlarge = 0x7f06009f;

    public static int textsize_application = 0x7f0600a0;

    public static int textsize_button = 0x7f0600a1;

    public static int textsize_info = 0x7f0600a2;

    public static int textsize_invoer = 0x7f0600a3;

    public static int textsize_lijstrij = 0x7f0600a4;

    public static int textsize_message = 0x7f0600a5;

    public static int track_icon_padding = 0x7f0600ae;

    public static int track_icon_width = 0x7f0600af;

    public static int vendor_image_size = 0x7f0600b0;

    public static int whats_on_button_right_padding = 0x7f0600b1;

    public static int whats_on_height = 0x7f0600b2;

    public static int whats_on_item_padding = 0x7f0600b3;

    private dimen() {
    }
  }

  public static final class drawable {

    public static int ic_action_geen_ge_vtdw = 0x7f070078;

    public static int ic_action_hulp_werkwoord = 0x7f070079;

    public static int ic_action_klinker_verdubbeling = 0x7f07007a;

    public static int ic_action_koppel_werkwoord = 0x7f07007b;

    public static int ic_action_medeklinker_verenkeling = 0x7f07007c;

    public static int ic_action_niet_kofschip = 0x7f07007d;

    public static int ic_action_onpersoonlijk_werkwoord = 0x7f07007e;

    public static int ic_action_onregelmatig_werkwoord = 0x7f07007f;

    public static int ic_action_onvolledig_werkwoord = 0x7f070080;

    public static int ic_action_regelmatig = 0x7f070081;

    public static int ic_action_scheidbaar_voorvoegsel = 0x7f070082;

    public static int ic_action_v_naar_f = 0x7f070083;

    public static int ic_action_wederkerig = 0x7f070084;

    public static int ic_action_wel_kofschip = 0x7f070085;

    public static int ic_action_z_naar_s = 0x7f070086;

    public static int ic_launcher_background = 0x7f07008e;

    public static int ic_launcher_foreground = 0x7f07008f;

    public static int ic_prosultsstudio_logo_android = 0x7f070090;

    public static int info_fill0_wght400_grad0_opsz24 = 0x7f070092;

    public static int list_fill0_wght400_grad0_opsz24 = 0x7f070093;

    public static int privacy_tip_fill0_wght400_grad0_opsz24 = 0x7f0700a4;

    public static int settings_fill0_wght400_grad0_opsz24 = 0x7f0700a5;

    public static int storefront_24dp_5f6368_fill0_wght400_grad0_opsz24 = 0x7f0700a6;

    public static int translate_fill0_wght400_grad0_opsz24 = 0x7f0700a9;

    public static int verified_user_fill0_wght400_grad0_opsz24 = 0x7f0700aa;

    public static int web_fill0_wght400_grad0_opsz48 = 0x7f0700ab;

    public static int werkwoord_logo_splashscreen_rond = 0x7f0700ac;

    public static int werkwoord_logo_vierkant = 0x7f0700ad;

    private drawable() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_foreground = 0x7f0c0001;

    public static int ic_launcher_round = 0x7f0c0002;

    private mipmap() {
    }
  }

  public static final class string {

    public static int action_info = 0x7f0e001b;

    public static int action_onregelmatig = 0x7f0e001c;

    public static int action_vertalingen = 0x7f0e001d;

    public static int action_vervoegingen = 0x7f0e001e;

    public static int action_voorkeuren = 0x7f0e001f;

    public static int alleen_als_bijvoeglijk_naamwoord = 0x7f0e0020;

    public static int alleen_als_bijwoord_of_bijvoeglijk_naamwoord = 0x7f0e0021;

    public static int als_bijvoeglijk_naamwoord = 0x7f0e0022;

    public static int app_name = 0x7f0e0024;

    public static int fragment_info = 0x7f0e0049;

    public static int fragment_onregelmatig = 0x7f0e004a;

    public static int fragment_vertaling = 0x7f0e004b;

    public static int fragment_vervoegingen = 0x7f0e004c;

    public static int fragment_voorkeuren = 0x7f0e004d;

    public static int gebiedende_wijs = 0x7f0e004e;

    public static int geenVervoegingenInTabel = 0x7f0e004f;

    public static int geenWerkwoordInvoer = 0x7f0e0050;

    public static int geen_grammatica = 0x7f0e0051;

    public static int geklikt_onregelmatig_kop = 0x7f0e0052;

    public static int geklikt_vertaald_kop = 0x7f0e0053;

    public static int gramm_inf_aow = 0x7f0e0054;

    public static int gramm_inf_engels = 0x7f0e0055;

    public static int gramm_inf_kop = 0x7f0e0056;

    public static int gramm_inf_vlaams = 0x7f0e0057;

    public static int gramm_ott_derde_persoon_gelijk_aan_eerste_persoon = 0x7f0e0058;

    public static int gramm_ott_kop = 0x7f0e0059;

    public static int gramm_ott_stam_eind_geen_tt1 = 0x7f0e005a;

    public static int gramm_ott_stam_eind_geen_tt2 = 0x7f0e005b;

    public static int gramm_ott_u_kunt_zult_wilt = 0x7f0e005c;

    public static int gramm_ovt_kofschip_niet_vofz1 = 0x7f0e005d;

    public static int gramm_ovt_kofschip_niet_vofz2 = 0x7f0e005e;

    public static int gramm_ovt_kop = 0x7f0e005f;

    public static int gramm_vtdw_alleen_vtdw = 0x7f0e0060;

    public static int gramm_vtdw_geen_e_vtdw_bvg = 0x7f0e0061;

    public static int gramm_vtdw_geen_vtdw = 0x7f0e0062;

    public static int gramm_vtdw_kop = 0x7f0e0063;

    public static int gramm_vtt_kop = 0x7f0e0064;

    public static int gramm_vtt_ook_hebben = 0x7f0e0065;

    public static int gramm_vtt_ook_zijn = 0x7f0e0066;

    public static int grammatica_dialoog_knop_sluiten = 0x7f0e0067;

    public static int grammatica_geen_ge_vtdw_kop = 0x7f0e0068;

    public static int grammatica_geen_ge_vtdw_uitleg = 0x7f0e0069;

    public static int grammatica_hulp_werkwoord_kop = 0x7f0e006a;

    public static int grammatica_hulp_werkwoord_uitleg = 0x7f0e006b;

    public static int grammatica_klinker_verdubbeling_kop = 0x7f0e006c;

    public static int grammatica_klinker_verdubbeling_uitleg = 0x7f0e006d;

    public static int grammatica_knoppenbalk_toelichting = 0x7f0e006e;

    public static int grammatica_koppel_werkwoord_kop = 0x7f0e006f;

    public static int grammatica_koppel_werkwoord_uitleg = 0x7f0e0070;

    public static int grammatica_medeklinker_verenkeling_kop = 0x7f0e0071;

    public static int grammatica_medeklinker_verenkeling_uitleg = 0x7f0e0072;

    public static int grammatica_niet_kofschip_kop = 0x7f0e0073;

    public static int grammatica_niet_kofschip_uitleg = 0x7f0e0074;

    public static int grammatica_onpersoonlijk_werkwoord_kop = 0x7f0e0075;

    public static int grammatica_onpersoonlijk_werkwoord_uitleg = 0x7f0e0076;

    public static int grammatica_onregelmatig_werkwoord_kop = 0x7f0e0077;

    public static int grammatica_onregelmatig_werkwoord_uitleg = 0x7f0e0078;

    public static int grammatica_onvolledig_werkwoord_kop = 0x7f0e0079;

    public static int grammatica_onvolledig_werkwoord_uitleg = 0x7f0e007a;

    public static int grammatica_regelmatig_kop = 0x7f0e007b;

    public static int grammatica_regelmatig_uitleg = 0x7f0e007c;

    public static int grammatica_scheidbaar_voorvoegsel_kop = 0x7f0e007d;

    public static int grammatica_scheidbaar_voorvoegsel_uitleg = 0x7f0e007e;

    public static int grammatica_v_naar_f_kop = 0x7f0e007f;

    public static int grammatica_v_naar_f_uitleg = 0x7f0e0080;

    public static int grammatica_wederkerig_kop = 0x7f0e0081;

    public static int grammatica_wederkerig_uitleg = 0x7f0e0082;

    public static int grammatica_wel_kofschip_kop = 0x7f0e0083;

    public static int grammatica_wel_kofschip_uitleg = 0x7f0e0084;

    public static int grammatica_z_naar_s_kop = 0x7f0e0085;

    public static int grammatica_z_naar_s_uitleg = 0x7f0e0086;

    public static int iap_billing_client_error_toast = 0x7f0e0087;

    public static int iap_info_gratis_versie_aantal_resterend = 0x7f0e0088;

    public static int iap_info_gratis_versie_geen_resterend = 0x7f0e0089;

    public static int iap_info_gratis_versie_kop = 0x7f0e008a;

    public static int iap_info_gratis_versie_toelichting = 0x7f0e008b;

    public static int iap_info_gratis_versie_upgrade = 0x7f0e008c;

    public static int iap_info_koop_knop = 0x7f0e008d;

    public static int iap_info_onbeperkte_versie_kop = 0x7f0e008e;

    public static int iap_info_onbeperkte_versie_toelichting = 0x7f0e008f;

    public static int iap_vervoeging_gratis_limiet_kop = 0x7f0e0090;

    public static int iap_vervoeging_gratis_limiet_toelichting = 0x7f0e0091;

    public static int info_delen_intro_voor_link = 0x7f0e0094;

    public static int info_knop_beoordelen = 0x7f0e0095;

    public static int info_knop_delen = 0x7f0e0096;

    public static int info_knop_privacybeleid = 0x7f0e0097;

    public static int info_knop_privacybeleid_url = 0x7f0e0098;

    public static int info_knop_website = 0x7f0e0099;

    public static int info_knop_website_url = 0x7f0e009a;

    public static int info_meer_informatie = 0x7f0e009b;

    public static int info_meer_informatie_kop = 0x7f0e009c;

    public static int info_ump_consent_intro = 0x7f0e009d;

    public static int info_ump_consent_knop = 0x7f0e009e;

    public static int info_veilig = 0x7f0e009f;

    public static int info_veilig_kop = 0x7f0e00a0;

    public static int invoerHint = 0x7f0e00a1;

    public static int omschrijving_werkwoord = 0x7f0e00ec;

    public static int omschrijving_werkwoord_van = 0x7f0e00ed;

    public static int onregelmatig_info_kop = 0x7f0e00ee;

    public static int onregelmatig_info_relevantie = 0x7f0e00ef;

    public static int onregelmatig_info_toelichting = 0x7f0e00f0;

    public static int onregelmatig_lege_lijst = 0x7f0e00f1;

    public static int onregelmatig_zoekbalk_hint = 0x7f0e00f2;

    public static int onregelmatige_werkwoorden_a = 0x7f0e00f3;

    public static int onregelmatige_werkwoorden_b = 0x7f0e00f4;

    public static int onregelmatige_werkwoorden_c = 0x7f0e00f5;

    public static int onregelmatige_werkwoorden_d = 0x7f0e00f6;

    public static int onregelmatige_werkwoorden_e = 0x7f0e00f7;

    public static int onregelmatige_werkwoorden_f = 0x7f0e00f8;

    public static int pref_onregelmatige_sortering_alfabetisch = 0x7f0e00f9;

    public static int pref_onregelmatige_sortering_belangrijkheid = 0x7f0e00fa;

    public static int preference_kort_persoonlijk_voornaamwoord = 0x7f0e00fc;

    public static int preference_onregelmatige_werkwoorden_omschrijving = 0x7f0e00fd;

    public static int preference_onregelmatige_werkwoorden_selectie = 0x7f0e00fe;

    public static int preference_onregelmatige_werkwoorden_sortering = 0x7f0e00ff;

    public static int preference_pvnw_alle = 0x7f0e0100;

    public static int preference_pvnw_een = 0x7f0e0101;

    public static int preference_taalcode_vertaling_aanpassing = 0x7f0e0102;

    public static int tegenwoordig_deelwoord = 0x7f0e0115;

    public static int tijden_bestaat_niet = 0x7f0e0117;

    public static int tijden_ott = 0x7f0e0118;

    public static int tijden_ottt = 0x7f0e0119;

    public static int tijden_ovt = 0x7f0e011a;

    public static int tijden_ovtt = 0x7f0e011b;

    public static int tijden_vtt = 0x7f0e011c;

    public static int tijden_vttt = 0x7f0e011d;

    public static int tijden_vvt = 0x7f0e011e;

    public static int tijden_vvtt = 0x7f0e011f;

    public static int vertalingen_info_kop = 0x7f0e0124;

    public static int vertalingen_info_toelichting = 0x7f0e0125;

    public static int vertalingen_lege_lijst = 0x7f0e0126;

    public static int vertalingen_werkwoord = 0x7f0e0127;

    public static int vertalingen_zoekbalk_hint = 0x7f0e0128;

    public static int vervoegingen_info_kop = 0x7f0e0129;

    public static int vervoegingen_info_verleden_tijd = 0x7f0e012a;

    public static int vervoegingen_info_vormen = 0x7f0e012b;

    public static int vervoegingen_info_werkwoord = 0x7f0e012c;

    public static int voltooid_deelwoord = 0x7f0e012d;

    public static int werkwoord_dialoog_titel = 0x7f0e012f;

    public static int werkwoord_kiezen = 0x7f0e0130;

    private string() {
    }
  }

  public static final class style {

    public static int Theme_App_Starting = 0x7f0f0120;

    public static int Theme_MyApplication = 0x7f0f0137;

    private style() {
    }
  }

  public static final class xml {

    public static int backup_rules = 0x7f110000;

    public static int data_extraction_rules = 0x7f110002;

    private xml() {
    }
  }
}
