/*
 * Defines the bottom navigation bar's four destinations, each pairing a route string with a label
 * resource and a number that selects its icon.
 */
package com.talvatec.werkwoorden

import androidx.annotation.StringRes

import com.talvatec.werkwoorden.model.NavigatieBalkIcoonEnum

import studio.talvatec.werkwoorden.R

/**
 * Each route should stay distinct, because navigation and the selected-tab check match
 * destinations by route alone.
 */
sealed class Screen(val route: String, @StringRes val label: Int, val knopNummer: Int) {
    object Info : Screen("info", R.string.action_info, NavigatieBalkIcoonEnum.Info.value)
    object Onregelmatig : Screen("onregelmatig", R.string.action_onregelmatig, NavigatieBalkIcoonEnum.Onregelmatig.value)
    object Vertaling : Screen("vertaling", R.string.action_vertalingen, NavigatieBalkIcoonEnum.Vertaling.value)
    object Vervoeging : Screen("vervoeging", R.string.action_vervoegingen, NavigatieBalkIcoonEnum.Vervoeging.value)
}
