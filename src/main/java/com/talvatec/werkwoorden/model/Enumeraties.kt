/*
 * Converts enum constants to their ordinal and back; an index outside the enum's range gives null.
 */
package com.talvatec.werkwoorden.model

fun <T : Enum<T>> T.toInt(): Int = this.ordinal

inline fun <reified T : Enum<T>> Int.toEnum(): T? = enumValues<T>().getOrNull(this)
