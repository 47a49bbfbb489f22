/*
 * Fifteen constants whose Int value runs from 1 to 15 in declaration order, so each value is its
 * ordinal plus one and none is 0.
 */
package com.talvatec.werkwoorden.model

enum class KnoppenBalkIcoonEnum(val value: Int) {
    regelmatig(1),
    onregelmatig(2),
    welKofschip(3),
    geenKofschip(4),
    klinkerVerdubbelingStam(5),
    medeklinkerVerenkelingStam(6),
    vNaarFStam(7),
    zNaarSStam(8),
    geenGeVtdw(9),
    scheidbaarVoorvoegsel(10),
    wederkerigWerkwoord(11),
    hulpWerkwoord(12),
    koppelWerkwoord(13),
    onpersoonlijkWerkwoord(14),
    onvolledigWerkwoord(15)
}
