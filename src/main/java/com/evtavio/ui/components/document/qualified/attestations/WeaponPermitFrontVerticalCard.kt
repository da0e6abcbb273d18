/*
 * Shows the front of a weapons permit in a vertical layout: a full-height primary card holds a
 * column, and the column centres an elevated card that draws the permit from the given UI model.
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
fun WeaponPermitFrontVerticalCard(
    uiModel: WeaponsPermitUIModel,
) = PrimaryCard(
    Modifier
        .padding(size8)
        .fillMaxHeight(),
) {
    // The column fills the whole card, so vertical centring places the elevated card in the middle
    // of the card's height.
    Column(
        modifier = Modifier
            .padding(size16)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        ElevatedPrimaryCard {
            WeaponPermitFrontVertical(uiModel = uiModel)
        }
    }
}

/**
 * Renders the card in the preview with the model's demo permit.
 */
@Preview
@Composable
private fun PidDetailsFrontPreview() = WeaponPermitFrontVerticalCard(
    uiModel = WeaponsPermitUIModel.demoWeaponPermit,
)
