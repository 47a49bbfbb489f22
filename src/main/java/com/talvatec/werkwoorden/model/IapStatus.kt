/*
 * Three status values whose explicit values 0 to 2 equal their ordinals, so toInt and toEnum agree
 * with value.
 */
package com.talvatec.werkwoorden.model

enum class IapStatus constructor(val value: Int){
    MetReclame(0),
    Gratis(1),
    Abonnement(2)
}
