/*
 * Defines the names of three database tables, werkwoord, vervoeging and vertaling, and of their
 * columns as string constants, plus one function per table that returns that table's column names
 * as an array. Each function builds a fresh array from the constants on every call, so changing a
 * constant renames the column both where it is used directly and in the matching array. Positions
 * in each array follow the listed order, not the declaration order.
 */
package com.talvatec.werkwoorden.data

// Definities van alle tabellen en kolomnamen
/**
 * Class met alle definities van de database tabellen en hun kolomnamen.
 */
class WwNlTabellen {
    /**
     * The constants live in the companion object so they are reachable as WwNlTabellen.NAME
     * without an instance; the three row-id constants share the value "_id", and infinitief,
     * prefix and volgnr use the same names in all three tables.
     */
    companion object {
        const val TABEL_WERKWOORDEN = "werkwoord"
        const val KOLOM_WW_ROWID = "_id"
        const val KOLOM_WW_INFINITIEF = "infinitief"
        const val KOLOM_WW_PREFIX = "prefix"
        const val KOLOM_WW_VOLGNR = "volgnr"
        const val KOLOM_WW_TYPE = "type"
        const val KOLOM_WW_VLAAMS = "vlaams"
        const val KOLOM_WW_ENGELS = "engels"
        const val KOLOM_WW_GBHVO = "gbhvo"
        const val KOLOM_WW_WEDERK = "wederk"
        const val KOLOM_WW_HEBBEN = "hebben"
        const val KOLOM_WW_ZIJN = "zijn"
        const val KOLOM_WW_LGKLEMTOON = "lgklemtoon"
        const val KOLOM_WW_STKL = "stkl"
        const val KOLOM_WW_TOEP = "toep"
        const val KOLOM_WW_VOORZ = "voorz"
        const val KOLOM_WW_NL_OMS = "nl_omschr"
        const val KOLOM_WW_STERK_GROEP = "strkgrp"

        const val TABEL_VERVOEGING = "vervoeging"
        const val KOLOM_VV_ROWID = "_id"
        const val KOLOM_VV_INFINITIEF = "infinitief"
        const val KOLOM_VV_PREFIX = "prefix"
        const val KOLOM_VV_VOLGNR = "volgnr"
        const val KOLOM_VV_PERS = "persoon"
        const val KOLOM_VV_TIJD = "tijd"
        const val KOLOM_VV_WW_VORM = "ww_vorm"

        const val TABEL_VERTALING = "vertaling"
        const val KOLOM_VT_ROWID = "_id"
        const val KOLOM_VT_INFINITIEF = "infinitief"
        const val KOLOM_VT_PREFIX = "prefix"
        const val KOLOM_VT_INF_CONTEXT = "inf_context"
        const val KOLOM_VT_INF_VERTAALD = "inf_vertaald"
        const val KOLOM_VT_VOLGNR = "volgnr"
        const val KOLOM_VT_TAAL = "taal"
    }
}


/**
 * Returns all seventeen werkwoord columns, row id first, in the order they are declared above.
 */
fun werkwoordenProjection(): Array<String>{
    return arrayOf(
        WwNlTabellen.KOLOM_WW_ROWID,
        WwNlTabellen.KOLOM_WW_INFINITIEF,
        WwNlTabellen.KOLOM_WW_PREFIX,
        WwNlTabellen.KOLOM_WW_VOLGNR,
        WwNlTabellen.KOLOM_WW_TYPE,
        WwNlTabellen.KOLOM_WW_VLAAMS,
        WwNlTabellen.KOLOM_WW_ENGELS,
        WwNlTabellen.KOLOM_WW_GBHVO,
        WwNlTabellen.KOLOM_WW_WEDERK,
        WwNlTabellen.KOLOM_WW_HEBBEN,
        WwNlTabellen.KOLOM_WW_ZIJN,
        WwNlTabellen.KOLOM_WW_LGKLEMTOON,
        WwNlTabellen.KOLOM_WW_STKL,
        WwNlTabellen.KOLOM_WW_TOEP,
        WwNlTabellen.KOLOM_WW_VOORZ,
        WwNlTabellen.KOLOM_WW_NL_OMS,
        WwNlTabellen.KOLOM_WW_STERK_GROEP)
}


/**
 * Returns the seven vervoeging columns in declaration order.
 */
fun vervoegingProjection(): Array<String>{
    return arrayOf(
        WwNlTabellen.KOLOM_VV_ROWID,
        WwNlTabellen.KOLOM_VV_INFINITIEF,
        WwNlTabellen.KOLOM_VV_PREFIX,
        WwNlTabellen.KOLOM_VV_VOLGNR,
        WwNlTabellen.KOLOM_VV_PERS,
        WwNlTabellen.KOLOM_VV_TIJD,
        WwNlTabellen.KOLOM_VV_WW_VORM
    )
}


/**
 * Returns the seven vertaling columns; volgnr comes fourth here, ahead of inf_context and
 * inf_vertaald, although it is declared after them.
 */
fun vertalingProjection(): Array<String>{
    return arrayOf(
        WwNlTabellen.KOLOM_VT_ROWID,
        WwNlTabellen.KOLOM_VT_INFINITIEF,
        WwNlTabellen.KOLOM_VT_PREFIX,
        WwNlTabellen.KOLOM_VT_VOLGNR,
        WwNlTabellen.KOLOM_VT_INF_CONTEXT,
        WwNlTabellen.KOLOM_VT_INF_VERTAALD,
        WwNlTabellen.KOLOM_VT_TAAL
    )
}
