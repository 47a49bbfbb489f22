/*
 * Renders the body of a dialog for choosing a verb: a bold centred heading, a line of
 * instructions, and then a scrollable list. The list items come from werkwoordKeuzeLijst, which is
 * given the view model. This composable reads no state itself.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.talvatec.werkwoorden.model.PADDING_STANDAARD

import studio.talvatec.werkwoorden.R

@Composable
fun WerkwoordKeuzeDialoogInhoud( model: VervoegingenViewModel ) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth followed by wrapContentSize(Center) centres the heading's own box across
        // the full width. TextAlign.Center also centres each line if the heading wraps.
        Text(
            text = stringResource( R.string.werkwoord_dialoog_titel ),
            modifier = Modifier
                .fillMaxWidth()
                .padding( top = PADDING_STANDAARD )
                .wrapContentSize( Alignment.Center ),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = stringResource( R.string.werkwoord_kiezen ),
            modifier = Modifier
                .fillMaxWidth()
                .padding( horizontal = PADDING_STANDAARD ),
            style = MaterialTheme.typography.bodyLarge
        )

        // The bottom padding keeps space below the last list item.
        LazyColumn( modifier = Modifier.padding( bottom = PADDING_STANDAARD ) ) {
            // This is called inside the LazyColumn's content lambda, so werkwoordKeuzeLijst must
            // be an extension on LazyListScope.
            werkwoordKeuzeLijst( model )
        }
    }
}
