package com.evtavio.credentials.presentation.credentials

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.evtavio.credentials.presentation.credentials.pid.FullScreenPIDBottomSheet
import com.evtavio.credentials.presentation.credentials.sort.FiltersSortingBottomSheet
import com.evtavio.credentials.presentation.details.FullScreenCryptographBottomSheet
import com.evtavio.credentials.presentation.updatepid.UpdatePidModalDialog
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersBottomSheet

@Composable
private fun Dialogs(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    // Remembered outside the conditionals so the sheet keeps its state across recompositions.
    // Unlike the other sheets, this one may rest partially expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    if (state.showPidUpdatedDialog)
        // The dialog only reports the tap. It stays visible until the view model clears
        // showPidUpdatedDialog.
        UpdatePidModalDialog(onOkPressed = { onAction(CredentialsViewModel.Action.UpdatePidAccepted) })

    // The two checks are independent, so the PID dialog and the filters sheet can be on screen
    // together.
    if (state.showFiltersSortingBottomSheet) {
        // A null model shows nothing even while the flag is set, and no dismiss action is sent, so
        // the flag stays on until the model arrives.
        state.filtersSortingUIModel?.let {
            FiltersSortingBottomSheet(
                sheetState = sheetState,
                filterSortingUIModel = it,
                onSelectedSort = { onAction(CredentialsViewModel.Action.ChangeSortingType(it)) },
                onSelectedCategory = { onAction(CredentialsViewModel.Action.ChangeCategorySelection(it)) },
                onDismiss = { onAction(CredentialsViewModel.Action.HideFiltersSortingBottomSheet) }
            )
        }
    }
}

@Composable
private fun PidDigitalCopyBottomSheet(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showPidDetailsBottomSheet) {
        // Opening the cryptograph keeps this sheet's flag, so the cryptograph sheet stacks on top
        // of it.
        FullScreenPIDBottomSheet(
            sheetState = sheetState,
            onShowFullScreenCryptograph = {
                onAction(
                    CredentialsViewModel.Action.ShowHideCryptographBottomSheet(
                        true,
                        it
                    )
                )
            },
            onDismiss = {
                onAction(
                    CredentialsViewModel.Action.ShowHidePidDetailsBottomSheet(false)
                )
            }
        )
    }
}

@Composable
private fun CryptographBottomSheet(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showCryptographBottomSheet) {
        // Dismissing sends false with a null image, clearing both together.
        FullScreenCryptographBottomSheet(
            sheetState = sheetState,
            cryptographImage = state.cryptographImage,
            onDismiss = {
                onAction(CredentialsViewModel.Action.ShowHideCryptographBottomSheet(false, null))
            }
        )
    }
}

@Composable
private fun PidIssuersBottomSheets(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showPidIssuersBottomSheet) {
        PidIssuersBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                onAction(CredentialsViewModel.Action.ShowHidePidIssuersBottomSheet(false))
            },
            onPidRequest = {
                onAction(CredentialsViewModel.Action.RequestPID)
            }
        )
    }
}
