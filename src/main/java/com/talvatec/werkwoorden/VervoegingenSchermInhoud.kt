package com.talvatec.werkwoorden

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.talvatec.werkwoorden.functies.vervoeging.VervoegingenScherm

// Inhoud van de navigatie-route voor het vervoegingenscherm
internal val vervoegingenSchermInhoud: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    VervoegingenScherm()
}
