/*
 * Draws the back of a driving licence card: a PrimaryCard holds a centred column whose single
 * elevated card hands all content to DrivingLicenseBackVertical with the given
 * DrivingLicenseUIModel.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.components.surface.ElevatedPrimaryCard
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8

@Composable
fun DrivingLicenseBackCard(
    uiModel: DrivingLicenseUIModel
) {
    // fillMaxHeight with no width modifier, so the card's width follows its content.
    PrimaryCard(
        modifier = Modifier
            .padding(size8)
            .fillMaxHeight()
    )
    {
        // Arrangement.Center centres the elevated card vertically in the padded area; unlike the
        // front card, this column does not scroll.
        Column(
            modifier = Modifier
                .padding(size16)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            ElevatedPrimaryCard {
                DrivingLicenseBackVertical(uiModel)
            }
        }
    }
}

@Preview
@Composable
private fun PidDetailsFrontPreview() {
    // Renders the card with DrivingLicenseUIModel.demoLicense as sample data.
    DrivingLicenseBackCard(DrivingLicenseUIModel.demoLicense)
}
