/*
 * Five constants whose value runs from 0 to 4, matching their ordinal.
 */
package com.talvatec.werkwoorden.model

enum class NavigatieBalkIcoonEnum(val value: Int) {
    Vervoeging(0),
    Onregelmatig(1),
    Vertaling(2),
    Voorkeur(3),
    Info(4)
}
