/*
 * Renders CredentialDetailsScreenContent with demo driving-license and ID data and empty
 * callbacks, so the screen shows without a view model.
 */
package com.evtavio.credentials.presentation.details

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.components.document.qualified.attestations.DrivingLicenseUIModel

val `lambda$-264155163` = @Composable {
    val state = CredentialDetailsViewModel.State(
        drivingLicenseUIModel = DrivingLicenseUIModel.demoLicense
    )
    val demoID = IDUIModel.demoID3
    // The lambda supplies the pager's page count, here a fixed three pages.
    val pagerState = rememberPagerState { 3 }
    CredentialDetailsScreenContent(
        state = state,
        idUIModel = demoID,
        pagerState = pagerState,
        onAction = {},
        onCryptographClick = {},
        goBack = {}
    )
}
