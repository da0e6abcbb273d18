package com.evtavio.credentials.presentation.credentials

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.components.screen.DisableScreenshots
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.HandleOnStop

private const val COEF_TEXT_HIDE_SPEED: Float = 5f

@Composable
fun CredentialsScreen(
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    viewModel: CredentialsViewModel,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    goToCredentialDetails: (IDUIModel) -> Unit,
    navigateToWorkflowWithID: (String) -> Unit,
    goToInvalidCredentials: (() -> Unit)? = null,
) {
    DisableScreenshots(false)

    val state = viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The result is ignored, so a denial leaves this screen unchanged and the request runs again
    // the next time the screen enters composition.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

    LaunchedEffect(Unit) {
        setScaffoldConfig(
            ScaffoldConfig(
                selected = BottomNavItem.Credentials.index
            )
        )
    }

    // Keyed on Unit, this runs again whenever the screen re-enters composition, reloading
    // credentials each time.
    LaunchedEffect(Unit) {
        viewModel.perform(CredentialsViewModel.Action.LoadCredentials)
    }

    LaunchedEffect(Unit) {
        // Collecting suspends for as long as the screen stays composed, so it gets its own effect
        // to avoid blocking the others.
        viewModel.eventFlow.collect(CredentialsScreenCollector(navigateToWorkflowWithID))
    }

    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Pairs with the load above: state is cleared whenever the screen stops.
    HandleOnStop(
        onStop = { viewModel.perform(CredentialsViewModel.Action.Clear) }
    )

    CredentialsScreenContent(
        paddingValues,
        sharedTransitionScope,
        animatedVisibilityScope,
        state.value,
        viewModel::perform,
        goToAdd,
        goToProfile,
        goToCredentialDetails,
        goToInvalidCredentials
    )

    Dialogs(state.value, viewModel::perform)

    PidDigitalCopyBottomSheet(state.value, viewModel::perform)

    CryptographBottomSheet(state.value, viewModel::perform)

    PidIssuersBottomSheets(state.value, viewModel::perform)
}
