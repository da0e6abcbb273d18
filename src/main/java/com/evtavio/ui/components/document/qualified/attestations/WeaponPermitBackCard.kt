/*
 * Draws the back of a weapon permit as an empty primary card with padding that fills the available
 * height.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.size8

/**
 * The content lambda is empty, so only the card surface is drawn.
 */
@Composable
fun WeaponPermitBackCard() = PrimaryCard(Modifier
        .padding(size8)
        .fillMaxHeight()) {
}

@Composable
private fun PidDetailsFrontPreview() {
    // Renders the driving license back card with the sample license.
    DrivingLicenseBackCard(DrivingLicenseUIModel.demoLicense)
}
