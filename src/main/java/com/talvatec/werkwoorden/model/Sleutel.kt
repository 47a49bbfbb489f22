/*
 * Key of infinitief, prefix and volgnr; zelfde compares only these three, while generated equals
 * also compares kernInfinitief.
 */
package com.talvatec.werkwoorden.model

data class Sleutel(val infinitief: String, val prefix: String?, val volgnr: String, var kernInfinitief: Boolean = false) {
    fun zelfde(alsInf: String, alsPref: String?, alsVolgnr: String): Boolean {
        return infinitief == alsInf && prefix == alsPref && volgnr == alsVolgnr
    }
}
