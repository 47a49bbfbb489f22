/*
 * Six conjugation slots whose explicit values 0 to 5 equal their ordinals.
 */
package com.talvatec.werkwoorden.model

enum class HebbenZijn constructor(val value: Int){
    eerste(0),
    tweede(1),
    derde(2),
    meervoud(3),
    enkelvoud_ovt(4),
    meervoud_ovt(5)
}
