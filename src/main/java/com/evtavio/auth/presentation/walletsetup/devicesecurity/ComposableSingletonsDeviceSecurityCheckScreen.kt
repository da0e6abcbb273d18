/*
 * Sample device security check screens built from fixed states. Each lambda fills in a
 * DeviceSecurityCheckViewModel.State, then renders DeviceSecurityCheckScreenContent with default
 * padding and an action handler that does nothing, so no view model or live checks are needed.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Passed case: both deviceSecuriritySteps and secureWalletSteps hold the same two COMPLETED steps,
 * and the screen state is ShowContent.
 */
internal val securityCheckPassedContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = DeviceSecurityCheckViewModel.State(
        screenState = ScreenState.ShowContent,
        secureWalletSteps = listOf(
            ProgressStep(title = "Hardware Trust: Your device meets security standards.", status = UIProgressStatus.COMPLETED),
            ProgressStep(title = "Software Trust", status = UIProgressStatus.COMPLETED),
        ),
        deviceSecuriritySteps = listOf(
            ProgressStep(title = "Hardware Trust: Your device meets security standards.", status = UIProgressStatus.COMPLETED),
            ProgressStep(title = "Software Trust", status = UIProgressStatus.COMPLETED),
        ),
    )
    DeviceSecurityCheckScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}

/**
 * Error case: only the screen state is set, to an Error with a plain message, so both step lists
 * keep their State defaults.
 */
internal val securityCheckErrorContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = DeviceSecurityCheckViewModel.State(
        screenState = ScreenState.Error(
            ErrorType.WithMessage("Error message"),
        ),
    )
    DeviceSecurityCheckScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}
