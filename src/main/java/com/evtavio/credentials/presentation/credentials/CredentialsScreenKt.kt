package com.evtavio.credentials.presentation.credentials

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.ScreenState.Companion.isLoading
import com.evtavio.common.model.ScreenState.Companion.isShowContent
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size72
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding
import com.evtavio.ui.R

@Composable
private fun CredentialsScreenContent(
    paddingValues: PaddingValues = PaddingValues(),
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    onIDClick: (IDUIModel) -> Unit,
    goToInvalidCredentials: (() -> Unit)? = null
) {
    // The gradient sits behind both the top bar and the list, so it fills the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Column {
                    TopBar(
                        state,
                        paddingValues,
                        goToAdd,
                        goToProfile,
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(size72)
                            .padding(
                                start = size20,
                                top = size8,
                            ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives the field all the width left after the fixed size40
                            // filter button. The end padding keeps a gap between the two.
                            PrimaryTextField(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = size16),
                                value = state.searchingQuery,
                                onValueChange = remember(onAction) {
                                    { text -> onAction(CredentialsViewModel.Action.Search((text))) }
                                },
                                placeholder = stringResource(R.string.ks3UI_credentials_search_creds),
                                icon = TextFieldIconBehavior.Icon(
                                    icon = ImageVector.vectorResource(id = R.drawable.ic_search),
                                ),
                                roundedCornerShape = BoxShape.Round.standard
                            )
                            Box {
                                IconButton(
                                    modifier = Modifier.size(size40),
                                    icon = ImageVector.vectorResource(id = R.drawable.ic_filter),
                                    contentDescription = "Filter",
                                    tint = Colors.colorScheme.primary,
                                    backgroundColor = Colors.colorScheme.onPrimary,
                                    onClick = remember(onAction) { { onAction(CredentialsViewModel.Action.ShowFiltersSortingBottomSheet) } }
                                )
                                // The Box stacks this dot over the bottom-end corner of the filter
                                // button. It is drawn only while a filter is applied. A corner
                                // radius equal to the dot's size is clamped to half of it, so the
                                // dot renders as a circle.
                                if (state.isFilterApplied)
                                    Surface(
                                        modifier = Modifier
                                            .size(size8)
                                            .align(Alignment.BottomEnd),
                                        shape = RoundedCornerShape(size8),
                                        color = Colors.colorScheme.primary,
                                        content = {},
                                    )
                            }
                        }
                    }
                }
            }
            // Content is checked before loading, so it wins if both flags are true. When neither
            // is true, nothing is drawn below the search row.
            if (state.screenState.isShowContent)
                Content(
                    paddingValues,
                    sharedTransitionScope,
                    animatedVisibilityScope,
                    state,
                    onAction,
                    goToAdd,
                    goToInvalidCredentials,
                    onIDClick,
                )
            else if (state.screenState.isLoading)
                LoadingContent()
        }
    }
}
