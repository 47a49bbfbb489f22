/*
 * Shared constants for the app. They include the free daily verb limit, the language names and
 * codes, the marker strings stored in database fields, the input length limits and the Compose
 * spacing and icon sizes. GrammaticaModel compares verb data against the database markers declared
 * here.
 */
package com.talvatec.werkwoorden.model

import androidx.compose.ui.unit.dp
import java.time.LocalDate

val WERKWOORDEN_START_DATUM: LocalDate = LocalDate.parse("2023-07-18")

/**
 * Het aantal werkwoorden dat een gebruiker per dag gratis mag raadplegen.*/
const val AANTAL_GRATIS_WERKWOORDEN_PER_DAG = 7

const val UNLIMITED_NON_CONSUMABLE_PRODUCT_ID = "unlimited"

/**
 * Paired by index with TAAL_CODES: both arrays hold eight entries, so index 1 pairs "Français"
 * with "fr". Adding a language means adding to both arrays at the same position.
 */
val TAAL_NAMEN = arrayOf("English", "Français", "Deutsch", "Italiano", "Język Polski", "Español, castellano", "Português", "العربية")

const val TAALCODE_ENGELS = "en"

val TAAL_CODES = arrayOf("en", "fr", "de", "it", "pl", "es", "pt", "ar")

val STERK_WERKWOORD_GROEP_CODES = arrayOf("A", "B", "C", "D", "E", "F")


const val STERK_WERKWOORD_IN_DATABASE = "S"

/**
 * Boolean flags in the database are stored as text, so GrammaticaModel checks fields such as
 * gbhvoGeenGeInVoltooidDeelwoord with a string equality against "true" rather than reading a
 * Boolean.
 */
const val WAAR_IN_DATABASE = "true"

const val GVD_IN_DATABASE = "gvd"

const val VDBN_IN_DATABASE = "vdbn"

const val AOW_IN_DATABASE = "aow"

const val NPRS_IN_DATABASE = "nprs"


const val MAXIMUM_AANTAL_KARAKTERS_FILTER_INVOER = 15

const val MAX_INSTALLATIE_DATUM_STRING_MET_RECLAME = "2024-10-27"

const val AD_VIEW_ID_WERKWOORDEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

const val DEFAULT_EERSTE_WERKWOORD = "vervoegen"

const val MAXIMUM_AANTAL_KARAKTERS_VERVOEGING_INVOER = 40

const val LANG_IN_DATABASE = "L"


const val KORT_IN_DATABASE = "K"

const val EERSTE_DAG_GEBRUIK_APP = 7

/**
 * The other paddings are fractions or multiples of this 16.dp base: quarter 4, eighth 2, half 8,
 * three quarters 12, double 32 and four times 64.
 */
val PADDING_STANDAARD = 16.dp

val AANTAL_DAGEN_TOT_BEOORDELING = 7

const val AANTAL_KEREN_GEBRUIKT_APP = 10

const val APP_LINK_PLAYSTORE = "https://play.google.com/store/apps/details?id=studio.talvatec.werkwoorden"

val PADDING_HALF = 8.dp

val PADDING_DRIE_KWART = 12.dp

val PADDING_ACHTSTE = 2.dp

val PADDING_KWART = 4.dp

val PADDING_DUBBEL = 32.dp

val PADDING_QUATRO = 64.dp

const val VIJF_SPATIES = "     "

val RADIO_OPTIE_RIJ_HOOGTE = 48.dp

const val VERVOEGINGS_REGEL_PREVIEW_BOVEN_GRENS = 5

val AANTAL_KEREN_APP_GEBRUIKT_TOT_BEOORDELING = 10

val HOEK_STRAAL_ZOEK_BALK = 16.dp

val ICOON_STANDAARD_GROOTTE = 40.dp

val ICOON_MAXIMUM_GROOTTE = 55.dp
