/*
 * Shows a bottom sheet that lists the credential offers of one issuer and lets the user request
 * one, driven by OfferedCredentialsViewModel. The entry composable hands the issuer model to the
 * view model once, collects its events to start navigation, and sends every user action to
 * viewModel.perform. ScreenContent always draws a top bar with a Done button, then picks a body
 * from state.screenState: a loader, a success box, an error alert, or the offer list for any other
 * state. Both the Done path and a sheet dismissal send Action.Clear before the caller's onDismiss
 * runs.
 */
package com.evtavio.credentials.presentation.request.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.dialog.error.ErrorAlertContent
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel
import com.evtavio.ui.components.requestcredential.CredentialOfferItem
import com.evtavio.ui.components.requestcredential.CredentialOfferedByItem
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.padding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfferedCredentialsBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    credentialIssuerUIModel: CredentialIssuerUIModel,
    viewModel: OfferedCredentialsViewModel = hiltViewModel(),
    navigateToWorkflowWithID: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so the model is sent once when the sheet enters composition; a different
    // credentialIssuerUIModel passed on a later recomposition is not sent again.
    LaunchedEffect(Unit) { viewModel.perform(OfferedCredentialsViewModel.Action.SetUIModel(credentialIssuerUIModel)) }
    // A separate effect keeps collecting for as long as the sheet is composed; only
    // StartWorkflowEvent leads anywhere, and any other event is dropped.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            if (event is OfferedCredentialsViewModel.StartWorkflowEvent) navigateToWorkflowWithID(event.workflowIDToStart)
        }
    }

    // The empty dragHandle lambda draws no handle. On dismissal the view model is cleared first,
    // so its state is reset before the caller reacts.
    BottomSheet(
        modifier = modifier.statusBarsPadding(),
        onDismiss = {
            viewModel.perform(OfferedCredentialsViewModel.Action.Clear)
            onDismiss()
        },
        sheetState = sheetState,
        dragHandle = { },
        content = {
            ScreenContent(
                state = uiState,
                onAction = viewModel::perform,
                onDismissRequest = {
                    viewModel.perform(OfferedCredentialsViewModel.Action.Clear)
                    onDismiss()
                }
            )
        }
    )
}

@Composable
internal fun ScreenContent(
    state: OfferedCredentialsViewModel.State,
    onAction: (OfferedCredentialsViewModel.Action) -> Unit,
    onDismissRequest: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.colorScheme.surface)
            .padding(horizontal = size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomTopBar(
            centerContent = { },
            endContent = {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_done),
                    buttonStyle = ButtonStyle.Text(),
                    onClick = { onDismissRequest() }
                )
            }
        )
        // The else branch covers ScreenState.ShowContent and any other state not named above, all
        // rendered as the offer list.
        when (state.screenState) {
            is ScreenState.Loading -> LoadingContent()
            is ScreenState.SuccessContent -> SuccessContent(state, onDismissRequest)
            is ScreenState.Error -> ErrorContent(state, onAction)
            else -> DefaultContent(state, onAction)
        }
    }
}

@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size64),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(size = FadeLoaderSize.Large)
    }
}

@Composable
private fun DefaultContent(
    state: OfferedCredentialsViewModel.State,
    onAction: (OfferedCredentialsViewModel.Action) -> Unit
) {
    // When no issuer model has been set yet, nothing is drawn below the top bar.
    state.credentialIssuerUIModel?.let { credentialIssuerUIModel ->
        val filteredAndSortedOffers = credentialIssuerUIModel.credentialOffers + credentialIssuerUIModel.offers
        // Receives the same non-null model that the let block unwrapped.
        CredentialOfferedByItem(modifier = Modifier.padding(top = size16), state.credentialIssuerUIModel)
        Column(
            modifier = Modifier.padding(top = size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            filteredAndSortedOffers.forEachIndexed { index, offer ->
                CredentialOfferItem(modifier = Modifier, credentialOffer = offer, onClick = { onAction(OfferedCredentialsViewModel.Action.RequestCredentialOffer(it)) })
                // Dividers go only between rows. With 3 offers, lastIndex is 2, so dividers follow
                // rows 0 and 1, which gives 2 dividers; an empty list draws nothing.
                if (index != filteredAndSortedOffers.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = size16, vertical = size4)
                    )
                }
            }
        }
    }
}

@Composable
private fun SuccessContent(
    state: OfferedCredentialsViewModel.State,
    onDoneClick: () -> Unit
) {
    // With no last clicked offer, the fixed text "Credential" fills the title placeholder instead
    // of a string resource.
    val credentialOfferName = state.lastClickedCredentialOfferUIModel?.name ?: "Credential"
    InfoBox(
        modifier = Modifier.padding(horizontal = size16, top = size24),
        image = ImageVector.vectorResource(id = R.drawable.ic_check),
        title = stringResource(id = R.string.ks3UI_request_offered_credential_success_title, credentialOfferName),
        description = stringResource(id = R.string.ks3UI_request_offered_credential_success_description)
    )
    // onDoneClick is ScreenContent's onDismissRequest, so this button also clears the view model
    // and closes the sheet.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size20),
        text = stringResource(id = R.string.ks3UI_buttons_done),
        onClick = onDoneClick
    )
}

@Composable
private fun ErrorContent(
    state: OfferedCredentialsViewModel.State,
    onAction: (OfferedCredentialsViewModel.Action) -> Unit
) {
    // ScreenContent only calls this for ScreenState.Error, so the cast succeeds there; any other
    // state returns without drawing anything.
    val error = state.screenState as? ScreenState.Error ?: return
    // Tapping the alert sends TryAgain and leaves the sheet open, so the view model decides the
    // next screenState.
    ErrorAlertContent(errorType = error.type, onClick = { onAction(OfferedCredentialsViewModel.Action.TryAgain) })
}

@Preview(name = "Loading State")
@Composable
private fun OfferedCredentialsLoadingPreview() {
    // Only this preview wraps the content in PreviewTheme and a surface-coloured Column; the
    // others call ScreenContent bare.
    PreviewTheme {
        Column(modifier = Modifier.background(Colors.colorScheme.surface)) {
            ScreenContent(
                state = OfferedCredentialsViewModel.State(screenState = ScreenState.Loading),
                onAction = { },
                onDismissRequest = { }
            )
        }
    }
}

@Preview(name = "Content State")
@Composable
private fun OfferedCredentialsContentPreview() {
    // ShowContent reaches the else branch, so this preview renders the demo issuer's offer list
    // with dividers.
    ScreenContent(
        state = OfferedCredentialsViewModel.State(
            screenState = ScreenState.ShowContent,
            credentialIssuerUIModel = CredentialIssuerUIModel.demo1
        ),
        onAction = { },
        onDismissRequest = { }
    )
}

@Preview(name = "Success State")
@Composable
private fun OfferedCredentialsSuccessContentPreview() {
    // No last clicked offer is set here, so the success title uses the "Credential" fallback.
    ScreenContent(
        state = OfferedCredentialsViewModel.State(
            screenState = ScreenState.SuccessContent,
            credentialIssuerUIModel = CredentialIssuerUIModel.demo1
        ),
        onAction = { },
        onDismissRequest = { }
    )
}

@Preview(name = "Error State")
@Composable
private fun OfferedCredentialsErrorContentPreview() {
    // Shows the error branch with a message-carrying ErrorType; the issuer model is ignored in
    // this state.
    ScreenContent(
        state = OfferedCredentialsViewModel.State(
            screenState = ScreenState.Error(type = ErrorType.WithMessage("Error message")),
            credentialIssuerUIModel = CredentialIssuerUIModel.demo1
        ),
        onAction = { },
        onDismissRequest = { }
    )
}
