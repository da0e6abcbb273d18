/*
 * Shows the front of a driving license as a padded card holding a vertically scrolling column.
 * Inside it are an elevated card with DrivingLicenseFront, a GifImage centered below it and, only
 * when the ID model carries a vc bitmap, a full-width image that hands the model to
 * onCryptographClick when tapped.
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

/**
 * Renders the card with the demo license and demo ID, with a click callback that does nothing.
 */
@Preview
@Composable
private fun PidDetailsFrontPreview() {
    DrivingLicenseFrontCard(
        uiModel = DrivingLicenseUIModel.demoLicense,
        model = IDUIModel.demoID1,
        onCryptographClick = {},
    )
}

@Composable
fun DrivingLicenseFrontCard(
    uiModel: DrivingLicenseUIModel,
    model: IDUIModel?,
    onCryptographClick: (IDUIModel) -> Unit,
) {

    // Remembered so the scroll position survives recomposition; the Column's verticalScroll reads
    // it, so content taller than the card scrolls instead of being clipped.
    val scrollState = rememberScrollState()
    PrimaryCard(
        modifier = Modifier
            .padding(size8)
            .fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .padding(size16)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ElevatedPrimaryCard(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Gets the nullable model as is, so the license face is drawn even when there is
                // no ID model.
                DrivingLicenseFront(
                    uiModel = uiModel,
                    iduiModel = model,
                )
            }
            // Size comes before the top padding, so the drawable gets 80 by 64 dp: the 16 dp of
            // padding is taken from inside the 80 dp box.
            GifImage(
                R.drawable.dnvt,
                modifier = Modifier
                    .size(80.dp)
                    .padding(top = size16)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxHeight()
                    .clickable { },
                contentDescription = "rnp Icon"
            )
            // Runs only when model and its vc are both non-null; otherwise the column ends with
            // the GifImage.
            model?.vc?.let {
                Image(
                    bitmap = it,
                    contentDescription = "Country Flag Icon",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = size16)
                        .clickable {
                            // Passes model itself; the earlier null check smart-casts it, since a
                            // parameter cannot be reassigned.
                            onCryptographClick(model)
                        },
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
