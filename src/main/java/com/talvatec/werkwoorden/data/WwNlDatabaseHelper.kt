package com.talvatec.werkwoorden.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opent de werkwoordendatabase. Bij de eerste opening worden de vier tabellen gemaakt en gevuld uit
 * assets/werkwoorden.sql: één SQL-opdracht per regel, want een ';' kan ook binnen een waarde staan
 * (nl_omschr scheidt er regels mee).
 */
class WwNlDatabaseHelper private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, "werkwoorden.db", null, 1) {

    companion object {
        private var instance: WwNlDatabaseHelper? = null

        /**
         * Eén helper per applicatie: een nieuwe applicatiecontext (zoals bij elke test) krijgt een nieuwe.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WwNlDatabaseHelper {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.appContext === app } ?: WwNlDatabaseHelper(app).also { instance = it }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE werkwoord (_id INTEGER PRIMARY KEY, infinitief TEXT, prefix TEXT, volgnr TEXT, type TEXT, vlaams TEXT, engels TEXT, gbhvo TEXT, wederk TEXT, hebben TEXT, zijn TEXT, lgklemtoon TEXT, stkl TEXT, toep TEXT, voorz TEXT, nl_omschr TEXT, strkgrp TEXT)")
        db.execSQL("CREATE TABLE vervoeging (_id INTEGER PRIMARY KEY, infinitief TEXT, prefix TEXT, volgnr TEXT, persoon TEXT, tijd TEXT, ww_vorm TEXT)")
        db.execSQL("CREATE TABLE vertaling (_id INTEGER PRIMARY KEY, infinitief TEXT, prefix TEXT, inf_context TEXT, inf_vertaald TEXT, volgnr TEXT, taal TEXT)")
        db.execSQL("CREATE TABLE woordsoort (_id INTEGER PRIMARY KEY, woord TEXT, woordsrt TEXT, woordsoortalt1 TEXT, woordsoortalt2 TEXT, enkelvoud TEXT)")
        appContext.assets.open("werkwoorden.sql").bufferedReader().useLines { regels ->
            regels.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("--") }.forEach { db.execSQL(it) }
        }
    }

    // Er is alleen versie 1: nog niets om bij te werken.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
