package com.talvatec.werkwoorden.data

//
// Dit bestand is een klasse voor entiteit Vertaling
//


class Vertaling (

    _id: Long = -1,
    _infinitief: String,
    _prefix : String?,
    _volgnr : String,
    _inf_vertaald : String,
    _taal : String,
    _inf_context: String?

) {
    /**
     * Stays -1 when the constructor gets no _id.
     */
    var rijNr: Long = -1
    var infinitief: String
    var prefix: String?
    var volgnr : String
    var infinitiefVertaald: String
    var taal : String
    var vertalingContext : String?

    init {
        rijNr = _id
        infinitief = _infinitief
        // Controleer of de waarde uit de database als null geldt
        prefix = if (isNullWaardeUitDatabase(_prefix)) null else _prefix

        volgnr = _volgnr
        infinitiefVertaald = _inf_vertaald
        taal = _taal
        // Controleer of de waarde uit de database als null geldt
        vertalingContext = if (isNullWaardeUitDatabase(_inf_context)) null else _inf_context


    }

    // Deze functie geeft true terug als deze Werkwoord Entiteit een voorvoegsel heeft
    // Voorvoegsel van een Vertaling is leeg (=null)
    fun heeftVoorvoegsel(): Boolean {
        // This is also false when the database gave a prefix value that counts as null, because
        // the constructor has already turned it into null.
        return this.prefix !== null
    }

    // Deze functie geeft het voorvoegsel van een Vertaling
    // Als er geen voorvoegsel is, wordt een lege String gegeven
    fun geefPrefix(): String {
        return if (this.prefix !== null) this.prefix!! else ""
    }

    /**
     * Wraps the context in parentheses, so "formal" becomes "(formal)".
     */
    fun geefContext(): String {
        // Geef de context van de vertaling, als er geen context is, geef een lege string terug
        return if (this.vertalingContext !== null) "(" + this.vertalingContext!! + ")" else ""
    }
}
