package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import com.talvatec.werkwoorden.ui.theme.primaryColor

// eigen constantes
private object OnrCatDConstantes {
    val margeRondomFractie = 0.02f         // marge rondom als fractie van de hoogte
    val randDikteFractie = 0.04f           // randdikte van de cirkels als fractie van de diameter
    /**
     * Five circles spaced 1.8 diameters apart end at 4 × 1.8 + 1 = 8.2 diameters, which is this
     * factor.
     */
    val breedteFactor = 8.2f               // totale breedte van de cirkel-placeholder als fractie van de cirkeldiameter
    val diameterFactor = 1.8f              // vermenigvuldiging van de cirkeldiameter om alle cirkels te plaatsen
}

@Composable
fun OnregelmatigCategorieDrawing(
    sterkWerkwoordGroep: String,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        // totale breedte en hoogte ophalen
        val breedte = this.size.width
        val hoogte = this.size.height

        // groep cirkels volgorde omdraaien
        val aantalCirkels = bepaalAantalCirkels(sterkWerkwoordGroep)

        // bepaal de juiste dimensies van de drawing
        val marge = OnrCatDConstantes.margeRondomFractie * hoogte
        val maximaleBreedte  = breedte  - (2 * marge)
        val maximaleHoogte = hoogte - (2 * marge)
        // Takes the smaller of width / 8.2 and height so the row fits both ways; e.g. 420 × 100
        // gives marge 2, and 416 / 8.2 ≈ 50.7 < 96, so the diameter is 50.7.
        val cirkelDiameter = if (maximaleBreedte / OnrCatDConstantes.breedteFactor > maximaleHoogte) {
            maximaleHoogte
        } else {
            maximaleBreedte / OnrCatDConstantes.breedteFactor
        }
        // The row is centred vertically; horizontally it starts at the left margin.
        val verticaleOffset = (hoogte - cirkelDiameter) / 2

        // bpeaal de drawstyles voor de tekening
        val fillDrawStyle = Fill
        val randDikte = cirkelDiameter * OnrCatDConstantes.randDikteFractie
        val strokeDrawStyle = Stroke(
            width = randDikte,
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f)
            )
        )

        // teken de cirkels
        for (index in 1..5) {
            val cirkelOffsetX = marge + ((index - 1) * cirkelDiameter * OnrCatDConstantes.diameterFactor)
            val centrumX = cirkelOffsetX + cirkelDiameter / 2
            val centrumY = verticaleOffset + cirkelDiameter / 2

            // A stroke is drawn centred on the radius, so outlined circles shrink by half the
            // stroke width to keep the same outer size as filled ones.
            val straal = if (index <= aantalCirkels) {
                cirkelDiameter / 2
            } else {
                (cirkelDiameter - randDikte) / 2
            }

            drawCircle(
                color = primaryColor,
                radius = straal,
                center = Offset(centrumX, centrumY),
                style = if (index <= aantalCirkels) fillDrawStyle else strokeDrawStyle
            )
        }
    }
}

/**
 * Unknown codes draw all five circles filled, like "A"; "F" leaves all five dashed.
 */
private fun bepaalAantalCirkels(relevantieCode: String): Int {
    return when (relevantieCode) {
        "A" -> 5
        "B" -> 4
        "C" -> 3
        "D" -> 2
        "E" -> 1
        "F" -> 0
        else -> 5
    }
}

@Composable
private fun bepaalDensity(): Density {
    return LocalDensity.current
}

@Preview
@Composable
private fun OnregelmatigCategorieDrawingPreview() {
    MyApplicationTheme {
        // groep B
        OnregelmatigCategorieDrawing("B")
    }
}
