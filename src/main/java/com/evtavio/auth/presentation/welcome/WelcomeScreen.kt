package com.evtavio.auth.presentation.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Entry screen offering account creation or sign-in.
 * When [startAccountCreationAutomatically] is set, account creation is started right away.
 */
@Composable
fun WelcomeScreen(
    paddings: PaddingValues,
    goToCreateAccount: () -> Unit,
    goToSignIn: () -> Unit,
    startAccountCreationAutomatically: Boolean = false
) {
    // Three states: null until the effect below has run, false to show the welcome content, true
    // once account creation was started automatically. Starting at null keeps the welcome content
    // from flashing before the automatic navigation.
    var startingAccountCreation by remember { mutableStateOf(null as Boolean?) }
    // Keyed on Unit, so this runs once each time the screen enters composition. A later change to
    // startAccountCreationAutomatically is not picked up while the screen stays composed.
    LaunchedEffect(Unit) {
        // The flag is stored before navigating, so the when below never shows the welcome content
        // in the automatic case.
        startingAccountCreation = startAccountCreationAutomatically
        if (startAccountCreationAutomatically) goToCreateAccount()
    }

    // While the state is true, this screen draws nothing. If it is still composed when the user
    // comes back, the screen stays blank.
    when (startingAccountCreation) {
        null -> FullScreenLoader()
        false -> WelcomeScreenContent(
            paddings = paddings,
            goToCreateAccount = goToCreateAccount,
            goToSignIn = goToSignIn
        )

        else -> Unit // Account creation was started automatically, nothing to show
    }
}

/**
 * Shown only between the first composition and the run of the effect above, which is usually a
 * frame or so.
 */
@Composable
private fun FullScreenLoader() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground),
        contentAlignment = Alignment.Center
    ) { FadeLoader() }
}

/**
 * The paddings default lets the preview call this without insets from a caller.
 */
@Composable
internal fun WelcomeScreenContent(
    paddings: PaddingValues = PaddingValues(sizeDefault),
    goToCreateAccount: () -> Unit,
    goToSignIn: () -> Unit
) {
    PrimaryBackground {
        // The caller's top inset is added to the spacing so the logo clears the area that padding
        // covers.
        LogoTopBar(
            Modifier.padding(top = paddings.calculateTopPadding() + size32, bottom = size32),
        )
        PrimaryCard(
            Modifier.padding(horizontal = size20)
        ) {
            InfoBox(
                Modifier.padding(size24),
                icon = ImageVector.vectorResource(R.drawable.ic_hello),
                title = stringResource(R.string.ks3UI_welcome_title),
                description = stringResource(R.string.ks3UI_welcome_description)
            )
            // Create account
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = size4),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.ks3UI_welcome_new_here),
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            PrimaryButton(
                Modifier
                    .padding(horizontal = size24)
                    .fillMaxWidth(),
                buttonStyle = ButtonStyle.RegularOutlined,
                text = stringResource(R.string.ks3UI_buttons_create_account),
                onClick = { goToCreateAccount() }
            )

            // Sign in
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = size4),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.ks3UI_welcome_returning_user),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = size16, bottom = size4)
                            .align(Alignment.Center),
                        color = Colors.colorScheme.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
            PrimaryButton(
                Modifier
                    .padding(horizontal = size24)
                    .fillMaxWidth(),
                buttonStyle = ButtonStyle.Regular,
                text = stringResource(R.string.ks3UI_buttons_sign_in),
                onClick = { goToSignIn() }
            )

            // Tip
            HintBox(
                Modifier.padding(size24),
                stringResource(R.string.ks3UI_welcome_tip),
                stringResource(R.string.ks3UI_welcome_tip_description)
            )
        }
    }
}

/**
 * Previews the content directly, so it does not depend on the effect and loader in WelcomeScreen.
 */
@Preview
@Composable
private fun WelcomeScreenPreview() {
    PreviewTheme {
        WelcomeScreenContent(
            goToCreateAccount = {},
            goToSignIn = {}
        )
    }
}
