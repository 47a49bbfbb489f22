/*
 * Nine constants with unique values not in ordinal order; none uses 2.
 */
package com.talvatec.werkwoorden.model

enum class PersVnw(val value: Int) {
    eerste(0),
    tweede_jij(1),
    tweede_u(8),
    tweede_jij_u(9),
    derde(3),
    wij(6),
    wij_jullie_zij(5),
    jullie(7),
    zij(4)
}
