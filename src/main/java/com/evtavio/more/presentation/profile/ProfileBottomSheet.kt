/*
 * Shows a user's profile in a full-height modal bottom sheet. On first composition it asks
 * ProfileViewModel to load the profile, and it recomposes from the view model's state flow. While
 * that state holds no ProfileScreenUIModel, a loader is shown. Once the model arrives, a header
 * card shows the picture, name and nationality, and a second card lists the identity attributes
 * that are non-null. The sheet's own dismissal and the Done button both send Clear to the view
 * model before calling the caller's onDismiss. The previews render Content directly with a full, a
 * partial and a null model.
 */
package com.evtavio.more.presentation.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.Country
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.document.identityattribute.IdentityAttribute
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.getCountryFlagIconByISO2
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.toImageBitmap

/**
 * Entry point that wires ProfileViewModel to the stateless Content. By default the view model
 * comes from Hilt, scoped to the current ViewModelStoreOwner, so the caller only supplies the
 * sheet state and a dismissal callback. The caller remains responsible for removing the sheet from
 * composition after onDismiss runs.
 */
@ExperimentalMaterial3Api
@Composable
fun ProfileBottomSheet(
        sheetState: SheetState,
        viewModel: ProfileViewModel = hiltViewModel(),
        onDismiss: () -> Unit
) {

    // The flow is collected only while the lifecycle is at least STARTED. Reading state.value
    // inside the sheet's content lambda makes that content recompose on each new state.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // With the constant key Unit, the load runs once each time this composable enters composition,
    // not on recomposition. If the sheet is closed and shown again, LoadUserProfile is sent again.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(ProfileViewModel.Action.LoadUserProfile)
    }

    // Both dismissal paths send Clear first and then call onDismiss. This order lets the view
    // model drop the loaded profile before the caller hides the sheet, so reopening it starts from
    // the loader rather than from stale data. statusBarsPadding keeps the sheet's top edge below
    // the status bar, because the sheet itself is given no insets.
    BottomSheet(
            onDismiss = {
                viewModel.perform(ProfileViewModel.Action.Clear)
                onDismiss()
            },
            sheetState = sheetState,
            modifier = Modifier.statusBarsPadding(),
            shape = BoxShape.TopRounded.large,
            dragHandle = null,
            // Resolves to zero insets
            windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // Content receives a plain State snapshot plus callbacks, so it holds no view model
        // reference and can be previewed. The dismissal lambda here repeats the Clear-then-dismiss
        // order used for the sheet's own dismissal.
        Content(
                state = state.value,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(ProfileViewModel.Action.Clear)
                    onDismiss()
                }
        )
    }
}

/**
 * Stateless body of the sheet. It draws everything from the State passed in, and a null
 * profileScreenUIModel selects the loading layout.
 */
@ExperimentalMaterial3Api
@Composable
internal fun Content(
        state: ProfileViewModel.State,
        onAction: (ProfileViewModel.Action) -> Unit,
        onDismiss: () -> Unit
) {
    // imePadding shrinks the surface by the keyboard's height while the keyboard is shown, so the
    // bottom of the column stays reachable.
    Surface(
            modifier =
            Modifier
                    .fillMaxSize()
                    .imePadding(),
            color = Colors.colorScheme.background
    ) {
        // The vertical scroll lets the two cards scroll when their combined height exceeds the
        // sheet.
        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            // The Done button in the top bar calls onDismiss. From ProfileBottomSheet, that path
            // also sends Clear first.
            CustomTopBar(modifier = Modifier.padding(end = size16),
                    centerContent = { Text(text = stringResource(R.string.ks3_profilepage_label_profiletitle)) },
                    endContent = { PrimaryButton(modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.ks3UI_buttons_done),
                            buttonStyle = ButtonStyle.Text(),
                            onClick = { onDismiss() }) }
            )

            PrimaryCard(modifier = Modifier.padding(all = size20)) {
                // A null model means the profile has not loaded yet, or has been cleared. The
                // loader is drawn inside the same card that will later hold the header.
                if (state.profileScreenUIModel == null) {
                    FadeLoader(modifier = Modifier.padding(all = size32))
                } else {
                    Row(
                            modifier = Modifier
                                    .padding(all = size16)
                                    .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Without a loaded picture, the ic_profile drawable is converted with
                        // toImageBitmap. This lets the same bitmap-based Image call handle both
                        // cases. The 96-unit size with Crop scaling fills the rounded clip
                        // whatever the source's aspect ratio.
                        Image(
                                bitmap = state.profileScreenUIModel.profilePictureBitmap
                                        ?: painterResource(com.evtavio.ui.R.drawable.ic_profile)
                                                .toImageBitmap(),
                                contentDescription = "PID Image",
                                modifier =
                                Modifier
                                        .size(size96)
                                        .clip(BoxShape.Rounded.standard),
                                contentScale = ContentScale.Crop
                        )
                        // This column takes the width left beside the picture. SpaceBetween
                        // spreads the name and nationality vertically within it.
                        Column(
                                verticalArrangement = Arrangement.SpaceBetween,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                        .fillMaxSize()
                        ) {
                            // The name and the nationality block are each skipped on their own
                            // when null. A model with neither shows only the picture.
                            state.profileScreenUIModel.userName?.let { Text(text = it,
                                    modifier = Modifier.padding(horizontal = size16),
                                    style = MaterialTheme.typography.titleLarge) }
                            state.profileScreenUIModel.country?.let { NationalityContainer(modifier = Modifier.padding(top = size8),
                                    country = it) }
                        }
                    }
                }
            }
            // The attribute card exists only once a model is present. Each attribute row appears
            // only when its value is non-null. Gender, national ID number and date of birth are
            // each followed by a divider, while nfid, as the last possible row, gets none.
            state.profileScreenUIModel?.let { pidUIModel ->
                PrimaryCard(modifier = Modifier.padding(horizontal = size20, top = size20)) {
                    pidUIModel.gender?.let {
                        IdentityAttribute(
                                modifier = Modifier.padding(horizontal = size20,
                                        vertical = size16),
                                identityAttributeUIModel = IdentityAttributeUIModel(
                                        title = stringResource(R.string.ks3UI_profile_gender_dots),
                                        value = it))
                        // The divider uses the screen background color and is inset from the
                        // start. It reads as a gap between rows rather than a drawn line.
                        HorizontalDivider(
                                modifier = Modifier.padding(start = size20),
                                color = Colors.colorScheme.background
                        )
                    }
                    pidUIModel.nationalIdNumber?.let {
                        IdentityAttribute(
                                modifier = Modifier.padding(horizontal = size20,
                                        vertical = size16),
                                identityAttributeUIModel = (IdentityAttributeUIModel(
                                        title = stringResource(R.string.ks3UI_pid_id_number_dots),
                                        value = it)))
                        HorizontalDivider(
                                modifier = Modifier.padding(start = size20),
                                color = Colors.colorScheme.background
                        )
                    }
                    pidUIModel.dateOfBirth?.let {
                        IdentityAttribute(
                                modifier = Modifier.padding(horizontal = size20,
                                        vertical = size16),
                                identityAttributeUIModel = (IdentityAttributeUIModel(
                                        title = stringResource(R.string.ks3UI_pid_dob_dots),
                                        value = it)))
                        HorizontalDivider(
                                modifier = Modifier.padding(start = size20),
                                color = Colors.colorScheme.background
                        )
                    }
                    pidUIModel.nfid?.let {
                        IdentityAttribute(
                                modifier = Modifier.padding(horizontal = size20,
                                        vertical = size16),
                                identityAttributeUIModel = (IdentityAttributeUIModel(
                                        title = stringResource(R.string.ks3UI_profile_nfid_dots),
                                        value = it)))
                    }
                }
            }
        }
    }
}


/**
 * Draws a nationality label over the country's nationality text, with the country's flag to the
 * right, vertically centered against the two texts.
 */
@Composable
private fun NationalityContainer(modifier: Modifier = Modifier, country: Country) {
    Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            Text(
                    text = stringResource(R.string.ks3UI_pid_nationality_dots), modifier = Modifier.padding(
                    horizontal = size16), color = Colors.colorScheme
                    .textSecondary, style = MaterialTheme.typography.titleSmall
            )

            Text(
                    text = country.nationality,
                    modifier = Modifier.padding(horizontal = size16),
                    color = Colors.colorScheme.textPrimary,
                    style = MaterialTheme.typography.titleMedium
            )
        }

        // The flag painter comes from the country's ISO2 code through getCountryFlagIconByISO2.
        // For the previews' "NG" country, that is the code passed to fromISO2.
        Image(
                painter = country.getCountryFlagIconByISO2(),
                contentDescription = "Country Flag Icon",
                modifier = Modifier
                        .padding(start = size8)
                        .size(size32)
        )
    }
}

/**
 * Preview with every field filled. The null picture shows the ic_profile fallback, and the country
 * is built from "NG" with its nationality and name overridden.
 */
@ExperimentalMaterial3Api
@Preview
@Composable
private fun ProfileBottomSheetContent() {
    PreviewTheme {
        Content(
                state =
                ProfileViewModel.State(
                        profileScreenUIModel =
                        ProfileScreenUIModel(
                                userName = "Alex Sample",
                                profilePictureBitmap = null,
                                dateOfBirth = "03/01/1977",
                                gender = "Male",
                                nfid = "22222...2222",
                                nationalIdNumber = "22356*****",
                                country = Country
                                        .fromISO2("NG")
                                        .copy(nationality = "Nigerian", name = "Nigeria")
                        )
                ),
                onDismiss = {},
                onAction = {},
        )
    }
}


/**
 * Preview in which date of birth and national ID number are null. Their rows and dividers are
 * skipped, leaving gender and nfid.
 */
@ExperimentalMaterial3Api
@Preview
@Composable
private fun ProfileBottomSheetContentNoPid() {
    PreviewTheme {
        Content(
                state =
                ProfileViewModel.State(
                        profileScreenUIModel =
                        ProfileScreenUIModel(
                                userName = "Alex Sample",
                                profilePictureBitmap = null,
                                dateOfBirth = null,
                                gender = "Male",
                                nfid = "22222...2222",
                                nationalIdNumber = null,
                                country = Country
                                        .fromISO2("NG")
                                        .copy(nationality = "Nigerian", name = "Nigeria")
                        )
                ),
                onDismiss = {},
                onAction = {},
        )
    }
}

/**
 * Preview of the loading state. The header card shows only the loader, and the attribute card is
 * not drawn.
 */
@ExperimentalMaterial3Api
@Preview
@Composable
private fun ProfileBottomSheetContentEmpty() {
    PreviewTheme {
        Content(
                state =
                ProfileViewModel.State(profileScreenUIModel = null),
                onDismiss = {},
                onAction = {}
        )
    }
}
