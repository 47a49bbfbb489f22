/*
 * Eight constants with unique values not in ordinal order; none uses 6.
 */
package com.talvatec.werkwoorden.model

enum class WederkVnw(val value: Int) {
    eerste(0),
    tweede_je(1),
    tweede_u(2),
    tweede_je_u(7),
    derde_zich(4),
    ons(3),
    alleen_u(8),
    je_u_uzelf(5)
}
