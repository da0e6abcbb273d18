/*
 * Shows a screen of credentials fetched through InvalidCredentialsViewModel and wires that view
 * model into Compose. The stateful entry point collects the view model's state, asks it once to
 * load, and turns its one-shot events into navigation to a credential's details. The stateless
 * content draws a loader while loading, and otherwise a tab selector above a card listing the
 * selected tab's entries. Tab picks and item taps go back to the view model as actions through the
 * same perform callback.
 */
package com.evtavio.credentials.presentation.invalid_credentials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.EntityModel
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.document.id.EntityItem
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.tab.TabItem
import com.evtavio.ui.components.tab.TabSelector
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.components.topbar.LogoTopBarBig
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.utils.padding

@Composable
fun InvalidCredentialScreen(
    paddingValues: PaddingValues,
    viewModel: InvalidCredentialsViewModel,
    goBack: () -> Unit,
    goToCredentialDetails: (IDUIModel) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state is not collected while the
    // screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key runs this once when the screen enters composition, not on every recomposition;
    // it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.perform(InvalidCredentialsViewModel.Action.LoadNotValidCredentials)
    }

    // collect suspends for as long as the screen stays composed and is cancelled when it leaves,
    // so this effect sits apart from the load request.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is InvalidCredentialsViewModel.OpenCredentialDetails -> {
                    goToCredentialDetails(event.idUiModel)
                }
            }
        }
    }

    // The content gets plain state and callbacks rather than the view model, which lets the
    // previews below render parts of it without one.
    InvalidCredentialsScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack
    )
}

@Composable
internal fun InvalidCredentialsScreenContent(
    paddingValues: PaddingValues,
    state: InvalidCredentialsViewModel.State,
    onAction: (InvalidCredentialsViewModel.Action) -> Unit,
    goBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(bottom = size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LogoTopBarBig(showBackButton = true, onBackClick = goBack)
            CustomTopBar(
                modifier = Modifier.padding(horizontal = size20, top = size16, bottom = size24)
            ) {
            }
        }

        // Only Loading shows the spinner; every other screen state falls through to the tabs and
        // list.
        if (state.screenState is ScreenState.Loading) {
            LoadingContent()
        } else {
            ShowContent(
                state = state,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun ShowContent(
    state: InvalidCredentialsViewModel.State,
    onAction: (InvalidCredentialsViewModel.Action) -> Unit,
) {
    Surface(color = Colors.colorScheme.background) {
        // If showSelectedList or its possibleTabs is null, the selector gets an empty tab list.
        // Each tab keeps its name so a click can be mapped back.
        val list = state.showSelectedList?.possibleTabs?.map {
            TabItem(
                name = it.name,
                title = stringResource(it.titleRes)
            )
        } ?: emptyList()

        TabSelector(
            modifier = Modifier.padding(horizontal = size20, top = size8),
            tabs = list
        ) {
            // The clicked tab's name is sent back as the key, the same name taken from
            // possibleTabs above.
            onAction.invoke(InvalidCredentialsViewModel.Action.SelectTab(it.name))
        }
    }
    // The list is emitted after the Surface, not inside it, so it stacks below the tabs in the
    // parent Column.
    ListContent(
        modifier = Modifier.padding(horizontal = size20, top = size24),
        list = state.showSelectedList?.listExpiredCredentials ?: emptyList(),
        onAction = onAction
    )
}

@Composable
private fun ListContent(
    modifier: Modifier = Modifier,
    list: List<EntityModel>,
    onAction: (InvalidCredentialsViewModel.Action) -> Unit
) {
    PrimaryCard(
        modifier = modifier
    ) {
        // A divider follows each item except the last: with three items, lastIndex is 2, so
        // dividers come after indices 0 and 1 only. An empty list leaves the card empty.
        list.forEachIndexed { index, credential ->
            Box {
                EntityItem(entityModel = credential) {
                    onAction(InvalidCredentialsViewModel.Action.OnItemClick(credential))
                }
            }
            if (index != list.lastIndex) {
                // The divider uses the background colour and is inset at the start, so it shows as
                // a thin gap between rows.
                HorizontalDivider(
                    modifier = Modifier.padding(start = size20),
                    thickness = sizeBorder,
                    color = Colors.colorScheme.background
                )
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    // Fills the space left under the top bars and centres the loader in it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(
            size = FadeLoaderSize.Large,
        )
    }
}

@PreviewLightDark
@Composable
private fun RequestCredentialScreenContentLoadingPreview() {
    PreviewTheme {
        LoadingContent()
    }
}

/**
 * With an empty list this preview renders only the empty card.
 */
@PreviewLightDark
@Composable
private fun RequestCredentialScreenContentListPreview() {
    PreviewTheme {
        ListContent(
            list = emptyList(),
            onAction = {}
        )
    }
}
