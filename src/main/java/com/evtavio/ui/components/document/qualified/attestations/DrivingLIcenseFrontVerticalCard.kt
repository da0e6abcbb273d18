/*
 * Shows the front of a driving licence, built from the given UI model, inside an elevated card
 * centred in an outer card that fills the available height, with a preview on demo data.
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
fun DrivingLicenseFrontVerticalCard(
    uiModel: DrivingLicenseUIModel,
) {
    // The outer padding is applied before fillMaxHeight, so the spacing sits outside the card's
    // filled height.
    PrimaryCard(
        Modifier.padding(size8).fillMaxHeight(),
    ) {
        // fillMaxSize lets Arrangement.Center place the elevated card in the vertical middle of
        // the outer card.
        Column(
            modifier = Modifier.padding(size16).fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            ElevatedPrimaryCard {
                DrivingLicenseFrontVertical(uiModel)
            }
        }
    }
}

@Preview
@Composable
private fun PidDetailsFrontPreview() {
    // Renders with the companion's demoLicense, so the preview needs no live data.
    DrivingLicenseFrontVerticalCard(DrivingLicenseUIModel.Companion.demoLicense)
}
