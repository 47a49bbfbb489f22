package com.talvatec.werkwoorden.data

//
// Dit bestand is een klasse voor entiteit Vervoeging
//


class Vervoeging (

    _id: Long = -1,
    _infinitief: String,
    _prefix : String?,
    _volgnr : String,
    _persoon : String,
    _tijd : String,
    _ww_vorm: String

) {
    /**
     * Stays -1 when the constructor gets no _id.
     */
    var rijNr: Long = -1
    var infinitief: String
    var prefix: String?
    var volgnr : String
    var persoon: String
    var tijd : String
    var werkwoordsVorm : String

    init {
        rijNr = _id
        infinitief = _infinitief
        // Controleer of de waarde uit de database als null geldt
        prefix = if (isNullWaardeUitDatabase(_prefix)) null else _prefix

        volgnr = _volgnr
        persoon = _persoon
        tijd = _tijd
        werkwoordsVorm = _ww_vorm


    }

    // Deze functie geeft true terug als deze Werkwoord Entiteit een voorvoegsel heeft
    // Voorvoegsel van een Vervoeging is leeg (=null)
    fun heeftVoorvoegsel(): Boolean {
        // This is also false when the database gave a prefix value that counts as null, because
        // the constructor has already turned it into null.
        return this.prefix !== null
    }

    // Deze functie geeft het voorvoegsel van een Vervoeging
    // Als er geen voorvoegsel is, wordt een lege String gegeven
    fun geefPrefix(): String {
        return if (this.prefix !== null) this.prefix!! else ""
    }
}
