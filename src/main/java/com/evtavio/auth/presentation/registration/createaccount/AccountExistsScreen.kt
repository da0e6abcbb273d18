package com.evtavio.auth.presentation.registration.createaccount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding as paddingModifier

@Composable
fun AccountExistsScreen(
    paddingValues: PaddingValues,
    goToSignIn: () -> Unit,
    goBack: () -> Unit
) {
    PrimaryBackground {
        // The top inset from paddingValues is added to size32 so the bar sits below whatever the
        // caller's padding covers.
        LogoTopBar(
            modifier = Modifier.paddingModifier(
                horizontal = size20,
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32,
            ),
            onBackClick = true,
            onBackClick = goBack
        )
        // The bottom inset is added the same way, keeping the card above the caller's bottom
        // padding.
        PrimaryCard(
            modifier = Modifier.paddingModifier(
                horizontal = size20,
                bottom = paddingValues.calculateBottomPadding() + size20
            )
        ) {
            InfoBox(
                modifier = Modifier.paddingModifier(
                    horizontal = size24,
                    top = size24,
                ),
                icon = ImageVector.vectorResource(R.drawable.ic_failure),
                title = stringResource(R.string.ks3UI_create_account_error_exists_title),
                description = stringResource(R.string.ks3UI_create_account_error_exists_description)
            )
            // fillMaxWidth comes before padding, so the button takes the full width of the card
            // minus size24 on every side.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(size24),
                text = stringResource(R.string.ks3UI_buttons_sign_in),
                onClick = goToSignIn
            )
        }
    }
}

@Preview
@Composable
private fun AccountExistsScreenPreview() {
    PreviewTheme {
        // PaddingValues() gives zero insets. The lambdas are positional, so the first is
        // goToSignIn and the second is goBack.
        AccountExistsScreen(
            paddingValues = PaddingValues(),
            {},
            {}
        )
    }
}
