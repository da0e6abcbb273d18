/*
 * Draws a screen with a searchable list of credential issuers, driven by the view model's state.
 * It shows a loader while that state is loading, and opens a bottom sheet of offered credentials
 * when an issuer is tapped. All user input is turned into Action values passed to
 * viewModel.perform, and new state flows back through viewModel.state. Navigation to a workflow
 * happens only when the view model emits a StartWorkflowEvent, which this screen collects in its
 * own effect.
 */
package com.evtavio.credentials.presentation.request

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ScreenState
import com.evtavio.credentials.presentation.request.offers.OfferedCredentialsBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.requestcredential.CredentialIssuerItem
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.components.topbar.LogoTopBarBig
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.utils.padding

@Composable
fun RequestCredentialScreen(
    paddingValues: PaddingValues,
    viewModel: RequestCredentialViewModel,
    goBack: () -> Unit,
    navigateToWorkflowWithID: (String) -> Unit,
) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // STARTED, and each new state triggers recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition, so leaving and
    // re-entering the composition sends LoadIssuers again.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(RequestCredentialViewModel.Action.LoadIssuers)
    }

    // This is kept in its own effect because collect suspends for as long as the flow is active
    // and would block anything after it in the same block. The collection is cancelled when the
    // screen leaves composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is RequestCredentialViewModel.StartWorkflowEvent -> {
                    navigateToWorkflowWithID(event.workflowIDToStart)
                }
            }
        }
    }

    RequestCredentialScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack
    )

    // Emitted after the content, so the sheet is drawn over the list.
    BottomSheets(state = state, onAction = viewModel::perform)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheets(
    state: RequestCredentialViewModel.State,
    onAction: (RequestCredentialViewModel.Action) -> Unit,
) {
    // The sheet state is remembered whether or not the sheet is shown, so it is kept across
    // changes of the visibility flag.
    val sheetState = rememberModalBottomSheetState()

    // The sheet needs both the flag and a non-null model. If the flag is true but the model is
    // null, nothing is drawn.
    if (state.showOfferedCredentialsBottomSheet) {
        state.offeredCredentialsUIModel?.let {
            // Tapping an offered credential does not navigate directly. It sends StartWorkflow to
            // the view model, and navigation follows only if a StartWorkflowEvent comes back
            // through the effect above.
            OfferedCredentialsBottomSheet(
                sheetState = sheetState,
                credentialIssuerUIModel = it,
                navigateToWorkflowWithID = { workflowIDToStart ->
                    onAction(RequestCredentialViewModel.Action.StartWorkflow(workflowIDToStart))
                },
                onDismiss = {
                    onAction(
                        RequestCredentialViewModel.Action.ShowHideOfferedCredentialsBottomSheet(
                            show = false,
                            offeredCredentialsUIModel = null
                        )
                    )
                })
        }
    }
}

@Composable
internal fun RequestCredentialScreenContent(
    paddingValues: PaddingValues,
    state: RequestCredentialViewModel.State,
    onAction: (RequestCredentialViewModel.Action) -> Unit,
    goBack: () -> Unit,
) {
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground)
    ) {
        // The bottom padding here separates the top bars from the search field or the loader
        // below.
        Column(modifier = Modifier.padding(bottom = size12)) {
            LogoTopBarBig(Modifier, false, goBack)

            CustomTopBar(
                modifier = Modifier.padding(top = size20, end = size16, start = size8),
                {
                    Row(verticalAlignment = Alignment.Top) {
                        // The on-screen back arrow and the logo bar both call the same goBack
                        // callback.
                        IconButton(
                            modifier = Modifier.size(size32),
                            icon = Icons.Default.ArrowBackIosNew,
                            contentDescription = "Back",
                            tint = Colors.colorScheme.onPrimary,
                            onClick = { goBack() }
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = size16)
                                .align(Alignment.CenterVertically),
                            text = stringResource(id = R.string.ks3UI_buttons_request_credential),
                            color = Colors.colorScheme.onPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                }
            )
        }

        // Any screen state other than Loading, error states included, falls through to the list
        // with its search field.
        if (state.screenState is ScreenState.Loading) {
            LoadingContent()
        } else {
            ListContent(state, onAction)
        }
    }

}

@Composable
private fun ListContent(
    state: RequestCredentialViewModel.State,
    onAction: (RequestCredentialViewModel.Action) -> Unit
) {
    // The field displays state.searchQuery rather than local text, so typed characters appear only
    // once the view model has processed Search and published a new state.
    PrimaryTextField(
        modifier = Modifier.padding(top = size20, end = size8).fillMaxWidth(),
        value = state.searchQuery,
        onValueChanged = { newSearchValue ->
            onAction(RequestCredentialViewModel.Action.Search(newSearchValue))
        },
        hint = stringResource(id = R.string.ks3UI_country_search_placeholder),
        textFieldIconBehavior = TextFieldIconBehavior.Icon(Icons.Default.Search)
    )

    // When the list is null, only the search field is shown. An empty list gives an empty
    // LazyColumn under the field.
    state.credentialIssuersList?.let { credentialIssuersList ->
        LazyColumn(
            modifier = Modifier
                .padding(top = size16)
                .fillMaxSize()
        ) {
            // The tapped issuer object itself becomes the bottom sheet's model, so the sheet shows
            // exactly the entry the user selected.
            items(credentialIssuersList) { credentialIssuer ->
                CredentialIssuerItem(
                    modifier = Modifier.padding(horizontal = size20, vertical = size8),
                    credentialIssuer = credentialIssuer,
                    onClick = {
                        onAction(
                            RequestCredentialViewModel.Action.ShowHideOfferedCredentialsBottomSheet(
                                show = true,
                                offeredCredentialsUIModel = credentialIssuer
                            )
                        )
                    }
                )
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    // Filling the remaining space and centring keeps the loader in the middle of the area below
    // the top bars.
    Box(
        modifier =
        Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(
            size = FadeLoaderSize.Large
        )
    }
}

/**
 * This preview renders with a default State and no-op callbacks, so which branch it shows depends
 * on State's default screenState.
 */
@Preview
@Composable
private fun RequestCredentialScreenContentLoadingPreview() {
    PreviewTheme {
        RequestCredentialScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = RequestCredentialViewModel.State(),
            onAction = {},
            goBack = {}
        )
    }
}

/**
 * This preview passes the same default State as the loading preview, so both render the same
 * branch.
 */
@Preview
@Composable
private fun RequestCredentialScreenContentListPreview() {
    PreviewTheme {
        RequestCredentialScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = RequestCredentialViewModel.State(),
            onAction = {},
            goBack = {}
        )
    }
}
