/*
 * Six constants whose value from 0 to 5 equals their ordinal.
 */
package com.talvatec.werkwoorden.model

enum class Zullen(val value: Int) {
    eerste(0),
    tweede(1),
    derde(2),
    meervoud(3),
    enkelvoud_ovt(4),
    meervoud_ovt(5)
}
