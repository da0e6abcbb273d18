/*
 * Draws the front of a weapon permit as a padded card whose contents scroll vertically. An
 * elevated inner card shows the permit through WeaponPermitFront. Below it sit an animated
 * GifImage and, only when the ID model has a vc bitmap, a full-width tappable image. The caller's
 * callback is the only outside effect.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.image.GifImage
import com.evtavio.ui.components.surface.ElevatedPrimaryCard
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8

@Composable
fun WeaponPermitFrontCard(
    uiModel: WeaponsPermitUIModel,
    model: IDUIModel?,
    onCryptographClick: (IDUIModel) -> Unit,
) {
    // Kept across recompositions so the scroll position is not reset each time the card redraws.
    val state = rememberScrollState()
    PrimaryCard(modifier = Modifier.padding(size8).fillMaxSize()) {
        Column(
            modifier = Modifier.padding(size16).fillMaxSize().verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The ID model may be null at this point; WeaponPermitFront receives it as is.
            ElevatedPrimaryCard(
                modifier = Modifier.fillMaxWidth(),
                content = { WeaponPermitFront(uiModel, model) }
            )
            // Size is set before padding, so the 16dp top padding comes out of the 80dp box and
            // leaves the picture 64dp tall.
            GifImage(
                model = R.drawable.dpi, modifier = Modifier
                    .size(80.dp)
                    .padding(top = size16)
                    .align(Alignment.CenterHorizontally).fillMaxHeight(),
                contentDescription = "rnp Icon"
            )
            // Tapping the image hands the ID model to the cryptograph handler
            model?.vc?.let {
                // If model or its vc is null, this image and its tap target are left out entirely.
                Image(
                    bitmap = it, contentDescription = "Country Flag Icon",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = size16)
                        .clickable { onCryptographClick(model) },
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}

@Preview
@Composable
private fun PidDetailsFrontPreview() {
    // Uses demo data and an empty callback, so tapping does nothing in the preview.
    WeaponPermitFrontCard(WeaponsPermitUIModel.demoWeaponPermit, IDUIModel.demoID1) {}
}
