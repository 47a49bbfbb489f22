/*
 * Shows a row of grammar icons picked by number, with a hint line under it, and opens a modal
 * bottom sheet with a heading, the icon and an explanation for the icon the user taps.
 * GrammaticaSectieScherm keeps three remembered states: whether the sheet is open, which icon
 * number was tapped, and the icon size worked out from the available width. A click writes the
 * number and then sets the flag, so the sheet is composed with that number and the same size.
 * GrammaticaIcoon, GrammaticaBottomSheetKop and GrammaticaBottomSheetUitleg each map one number to
 * a drawable or string through a when over KnoppenBalkIcoonEnum values, with a default used when
 * no branch matches. The sheet closes through its own dismiss callback or through its button, and
 * both paths end in the caller's onDismissRequest, which clears the flag.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.talvatec.werkwoorden.model.ICOON_MAXIMUM_GROOTTE
import com.talvatec.werkwoorden.model.ICOON_STANDAARD_GROOTTE
import com.talvatec.werkwoorden.model.KnoppenBalkIcoonEnum
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.model.PADDING_QUATRO
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.ui.theme.customColorsPalette

import kotlinx.coroutines.launch

import studio.talvatec.werkwoorden.R

/**
 * Dit grammatica scherm toont de iconen van de opgegeven knoppenNummers.
 *
 * De gebruiker kan klikken op een icoon om extra uitleg te krijgen. Die komt in een bottom-sheet.
 *
 * De icoongrootte wordt dynamisch passend gemaakt op basis van de werkelijke schermbreedte,
 * met ICOON_MAXIMUM_GROOTTE als maximum.
 *
 * @param knoppenNummers de nummers van de te tonen iconen
 */
@Composable
fun GrammaticaSectieScherm(
   modifier: Modifier = Modifier,
   knoppenNummers: SnapshotStateList<Int>,
) {
   // The only switch for the sheet: an icon click sets it and onDismissRequest clears it.
   val toonGrammaticaDialog = remember { mutableStateOf(false) }
   // Starts at the regelmatig value, so the sheet always gets a number it can map. Each click
   // overwrites it before the flag is set.
   val gekliktIcoonNummer = remember { mutableStateOf(KnoppenBalkIcoonEnum.regelmatig.value) }
   // Kept in state because the sheet is composed outside BoxWithConstraints and must reuse the
   // size measured inside it.
   val icoonSize = remember { mutableStateOf(ICOON_STANDAARD_GROOTTE) }

   BoxWithConstraints(
      modifier = modifier.fillMaxWidth()
   ) {
      val schermBreedte = this.maxWidth
      // Recomputed on every composition of the box, so a change in width also resizes the icons in
      // the sheet. Example: with a 360dp width, (360 - 56) / 7 = 304 / 7 ≈ 43.4dp, and
      // ICOON_MAXIMUM_GROOTTE is used instead whenever it is smaller.
      icoonSize.value = minOf((schermBreedte - (2 * 28.dp)) / 7, ICOON_MAXIMUM_GROOTTE)
      Column(
         modifier = modifier
            .fillMaxWidth()
            .align(Alignment.Center),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start
      ) {
         // With an empty list nothing is drawn: no divider, no row and no hint line. The sheet
         // then cannot be opened, because there is no icon to click.
         if (knoppenNummers.size > 0) {
            Divider(
               modifier = modifier.padding(vertical = PADDING_HALF)
            )
            // Scrolls horizontally when the icons are wider than the screen, and only composes the
            // items that are visible.
            LazyRow(
               modifier = modifier.align(Alignment.CenterHorizontally)
            ) {
               // One item per list entry, in list order, so a repeated number shows its icon
               // twice. Reading from the SnapshotStateList means adding or removing numbers
               // recomposes the row.
               items(
                  count = knoppenNummers.size
               ) { icoonIndex ->
                  val icoonNummer = knoppenNummers[icoonIndex]
                  // The tapped icon's own number is captured in the click lambda, so each icon
                  // opens the sheet for itself.
                  GrammaticaIcoon(
                     modifier = modifier.clickable {
                        // Set before the flag, so the sheet's first composition already reads the
                        // new number rather than the previous one.
                        gekliktIcoonNummer.value = icoonNummer
                        toonGrammaticaDialog.value = true
                     },
                     knopNummer = icoonNummer,
                     icoonSize = icoonSize.value
                  )
               }
            }
            // Shown only together with the icons, as part of the non-empty branch.
            GrammaticaIcoonToelichtingRegel()
         }
      }
   }
   // A sibling of the box, not inside the column. When the flag turns false the sheet leaves
   // composition, and its state is dropped with it.
   if (toonGrammaticaDialog.value) {
      // Receives the latest size computed in the box, so the icon in the sheet matches the row.
      GrammaticaIcoonToelichtingBottomSheet(
         onDismissRequest = {
            toonGrammaticaDialog.value = false
         },
         knopNummer = gekliktIcoonNummer.value,
         icoonSize = icoonSize.value
      )
   }
}

/**
 * @param knopNummer het icoonNummer nodig voor het bepalen van de icoon-afbeelding
 * @param icoonSize de grootte van het icoon
 */
@Composable
private fun GrammaticaIcoon(
   modifier: Modifier = Modifier,
   knopNummer: Int,
   icoonSize: Dp
) {
   // Regelmatig is the default because the when has no else branch. A number that matches no
   // branch still shows this icon.
   var icoonAfbeelding: Painter = painterResource(R.drawable.ic_action_regelmatig)

   // Matches against the enum's int values; when takes the first branch whose value is equal.
   when (knopNummer) {
      KnoppenBalkIcoonEnum.regelmatig.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_regelmatig)
      }
      KnoppenBalkIcoonEnum.onregelmatig.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_onregelmatig_werkwoord)
      }
      KnoppenBalkIcoonEnum.welKofschip.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_wel_kofschip)
      }
      KnoppenBalkIcoonEnum.geenKofschip.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_niet_kofschip)
      }
      KnoppenBalkIcoonEnum.klinkerVerdubbelingStam.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_klinker_verdubbeling)
      }
      KnoppenBalkIcoonEnum.medeklinkerVerenkelingStam.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_medeklinker_verenkeling)
      }
      KnoppenBalkIcoonEnum.vNaarFStam.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_v_naar_f)
      }
      KnoppenBalkIcoonEnum.zNaarSStam.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_z_naar_s)
      }
      KnoppenBalkIcoonEnum.geenGeVtdw.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_geen_ge_vtdw)
      }
      KnoppenBalkIcoonEnum.scheidbaarVoorvoegsel.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_scheidbaar_voorvoegsel)
      }
      KnoppenBalkIcoonEnum.wederkerigWerkwoord.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_wederkerig)
      }
      KnoppenBalkIcoonEnum.hulpWerkwoord.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_hulp_werkwoord)
      }
      KnoppenBalkIcoonEnum.koppelWerkwoord.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_koppel_werkwoord)
      }
      KnoppenBalkIcoonEnum.onpersoonlijkWerkwoord.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_onpersoonlijk_werkwoord)
      }
      KnoppenBalkIcoonEnum.onvolledigWerkwoord.value -> {
         icoonAfbeelding = painterResource(R.drawable.ic_action_onvolledig_werkwoord)
      }
   }

   // Size is applied before padding, so PADDING_KWART on each side lies inside icoonSize and the
   // drawn image is narrower by twice that padding. With a null contentDescription, accessibility
   // services do not announce the icon.
   Icon(
      painter = icoonAfbeelding,
      contentDescription = null,
      modifier = modifier
         .size(icoonSize)
         .padding(horizontal = PADDING_KWART),
      tint = MaterialTheme.customColorsPalette.relevantieOranje,
   )
}

/**
 * A centered italic hint under the icon row. Its string resource is also the fallback text in the
 * sheet's heading and explanation.
 */
@Composable
private fun GrammaticaIcoonToelichtingRegel(
   modifier: Modifier = Modifier
) {
   val mededeling = stringResource(id = R.string.grammatica_knoppenbalk_toelichting)
   Text(
      text = mededeling,
      modifier = modifier.fillMaxWidth(),
      fontStyle = FontStyle.Italic,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyMedium
   )
}

/**
 * @param knopNummer het icoonNummer nodig voor het bepalen van de Knop-Uitleg
 * @param icoonSize de grootte van het icoon
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GrammaticaIcoonToelichtingBottomSheet(
   modifier: Modifier = Modifier,
   onDismissRequest: () -> Unit,
   knopNummer: Int,
   icoonSize: Dp
) {
   // Remembered inside this composable, which is only composed while the flag is true, so each
   // opening starts with a new sheet state.
   val sheetState = rememberModalBottomSheetState()
   // ModalBottomSheet calls onDismissRequest when the user swipes it down or taps outside it,
   // which clears the caller's flag.
   ModalBottomSheet(
      onDismissRequest = {
         onDismissRequest()
      },
      modifier = modifier,
      sheetState = sheetState
   ) {
      // Remembered inside the sheet content, so it is created anew each time the sheet opens.
      val scope = rememberCoroutineScope()

      // The sheet content is a column, which is why each child can use align. The content shows a
      // heading, then the icon, then the explanation, then the close button.
      GrammaticaBottomSheetKop(
         modifier = modifier.align(Alignment.CenterHorizontally),
         knopNummer = knopNummer
      )
      // Reuses the row's icon composable with the same number and size, so the sheet repeats
      // exactly the icon that was tapped.
      GrammaticaIcoon(
         modifier = modifier.align(Alignment.CenterHorizontally),
         knopNummer = knopNummer,
         icoonSize = icoonSize
      )
      GrammaticaBottomSheetUitleg(
         modifier = modifier
            .align(Alignment.CenterHorizontally)
            .padding(bottom = PADDING_HALF),
         knopNummer = knopNummer
      )
      // Hides the sheet with its animation first. Calling onDismissRequest at once would remove
      // the sheet from composition without letting the animation play.
      Button(
         onClick = {
            scope
               .launch { sheetState.hide() }
               .invokeOnCompletion {
                  // If hiding is cancelled and the sheet is still visible, the flag stays true and
                  // the sheet remains open.
                  if (!sheetState.isVisible) {
                     onDismissRequest()
                  }
               }
         },
         modifier = modifier
            .align(Alignment.CenterHorizontally)
            .padding()
      ) {
         // The button label comes from a string resource, like all text in the sheet.
         Text(stringResource(id = R.string.grammatica_dialoog_knop_sluiten))
      }

      // Leaves room under the button at the bottom edge of the sheet.
      Spacer(modifier = Modifier.height(PADDING_QUATRO))
   }
}

/**
 * Heading of the sheet. It maps the icon number to a title with the same branches as
 * GrammaticaIcoon, and an unknown number shows the hint text instead.
 */
@Composable
private fun GrammaticaBottomSheetKop(
   modifier: Modifier = Modifier,
   knopNummer: Int
) {
   // Fallback when no branch matches, since the when has no else branch.
   var kopSubTitel = stringResource(id = R.string.grammatica_knoppenbalk_toelichting)

   when (knopNummer) {
      KnoppenBalkIcoonEnum.regelmatig.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_regelmatig_kop)
      }
      KnoppenBalkIcoonEnum.onregelmatig.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_onregelmatig_werkwoord_kop)
      }
      KnoppenBalkIcoonEnum.welKofschip.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_wel_kofschip_kop)
      }
      KnoppenBalkIcoonEnum.geenKofschip.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_niet_kofschip_kop)
      }
      KnoppenBalkIcoonEnum.klinkerVerdubbelingStam.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_klinker_verdubbeling_kop)
      }
      KnoppenBalkIcoonEnum.medeklinkerVerenkelingStam.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_medeklinker_verenkeling_kop)
      }
      KnoppenBalkIcoonEnum.vNaarFStam.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_v_naar_f_kop)
      }
      KnoppenBalkIcoonEnum.zNaarSStam.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_z_naar_s_kop)
      }
      KnoppenBalkIcoonEnum.geenGeVtdw.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_geen_ge_vtdw_kop)
      }
      KnoppenBalkIcoonEnum.scheidbaarVoorvoegsel.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_scheidbaar_voorvoegsel_kop)
      }
      KnoppenBalkIcoonEnum.wederkerigWerkwoord.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_wederkerig_kop)
      }
      KnoppenBalkIcoonEnum.hulpWerkwoord.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_hulp_werkwoord_kop)
      }
      KnoppenBalkIcoonEnum.koppelWerkwoord.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_koppel_werkwoord_kop)
      }
      KnoppenBalkIcoonEnum.onpersoonlijkWerkwoord.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_onpersoonlijk_werkwoord_kop)
      }
      KnoppenBalkIcoonEnum.onvolledigWerkwoord.value -> {
         kopSubTitel = stringResource(id = R.string.grammatica_onvolledig_werkwoord_kop)
      }
   }
   // Bold and centered, with horizontal padding so long titles do not touch the sheet's edges.
   Text(
      text = kopSubTitel,
      modifier = modifier.padding(horizontal = PADDING_STANDAARD),
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.headlineSmall
   )
}

/**
 * Explanation body of the sheet. It uses the same number-to-resource mapping as the heading, but
 * with the uitleg strings.
 */
@Composable
private fun GrammaticaBottomSheetUitleg(
   modifier: Modifier = Modifier,
   knopNummer: Int
) {
   // Same fallback as the heading: an unknown number shows the hint text.
   var uitleg = stringResource(id = R.string.grammatica_knoppenbalk_toelichting)

   when (knopNummer) {
      KnoppenBalkIcoonEnum.regelmatig.value -> {
         uitleg = stringResource(id = R.string.grammatica_regelmatig_uitleg)
      }
      KnoppenBalkIcoonEnum.onregelmatig.value -> {
         uitleg = stringResource(id = R.string.grammatica_onregelmatig_werkwoord_uitleg)
      }
      KnoppenBalkIcoonEnum.welKofschip.value -> {
         uitleg = stringResource(id = R.string.grammatica_wel_kofschip_uitleg)
      }
      KnoppenBalkIcoonEnum.geenKofschip.value -> {
         uitleg = stringResource(id = R.string.grammatica_niet_kofschip_uitleg)
      }
      KnoppenBalkIcoonEnum.klinkerVerdubbelingStam.value -> {
         uitleg = stringResource(id = R.string.grammatica_klinker_verdubbeling_uitleg)
      }
      KnoppenBalkIcoonEnum.medeklinkerVerenkelingStam.value -> {
         uitleg = stringResource(id = R.string.grammatica_medeklinker_verenkeling_uitleg)
      }
      KnoppenBalkIcoonEnum.vNaarFStam.value -> {
         uitleg = stringResource(id = R.string.grammatica_v_naar_f_uitleg)
      }
      KnoppenBalkIcoonEnum.zNaarSStam.value -> {
         uitleg = stringResource(id = R.string.grammatica_z_naar_s_uitleg)
      }
      KnoppenBalkIcoonEnum.geenGeVtdw.value -> {
         uitleg = stringResource(id = R.string.grammatica_geen_ge_vtdw_uitleg)
      }
      KnoppenBalkIcoonEnum.scheidbaarVoorvoegsel.value -> {
         uitleg = stringResource(id = R.string.grammatica_scheidbaar_voorvoegsel_uitleg)
      }
      KnoppenBalkIcoonEnum.wederkerigWerkwoord.value -> {
         uitleg = stringResource(id = R.string.grammatica_wederkerig_uitleg)
      }
      KnoppenBalkIcoonEnum.hulpWerkwoord.value -> {
         uitleg = stringResource(id = R.string.grammatica_hulp_werkwoord_uitleg)
      }
      KnoppenBalkIcoonEnum.koppelWerkwoord.value -> {
         uitleg = stringResource(id = R.string.grammatica_koppel_werkwoord_uitleg)
      }
      KnoppenBalkIcoonEnum.onpersoonlijkWerkwoord.value -> {
         uitleg = stringResource(id = R.string.grammatica_onpersoonlijk_werkwoord_uitleg)
      }
      KnoppenBalkIcoonEnum.onvolledigWerkwoord.value -> {
         uitleg = stringResource(id = R.string.grammatica_onvolledig_werkwoord_uitleg)
      }
   }
   // Fills the width with horizontal padding and sets no textAlign, so it follows the default
   // start alignment, unlike the centered heading.
   Text(
      text = uitleg,
      modifier = modifier
         .fillMaxWidth()
         .padding(horizontal = PADDING_STANDAARD),
      style = MaterialTheme.typography.bodyLarge
   )
}
