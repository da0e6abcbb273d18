package com.evtavio.auth.presentation.changepassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * Composable functions use PascalCase names, which the lint FunctionName rule would flag.
 */
@Suppress("FunctionName")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordResultBottomSheet(
    sheetState: SheetState,
    isSuccess: Boolean,
    onDismiss: () -> Unit,
) {
    // The empty dragHandle drops the default handle, so the sheet is closed by the Cancel or Done
    // button, or by the sheet's own dismiss which also calls onDismiss. statusBarsPadding keeps
    // the sheet's top below the status bar.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        onDismiss = { onDismiss() },
        sheetState = sheetState,
        dragHandle = {},
    ) { Content(isSuccess, onDismiss) }
}

/**
 * This is split from the sheet wrapper so the previews can draw it without a SheetState.
 */
@Composable
private fun Content(
    isSuccess: Boolean,
    onDismiss: () -> Unit,
) {
    // imePadding lifts the content above the on-screen keyboard while it is open.
    Surface(
        modifier =
            Modifier
                .wrapContentSize()
                .imePadding(),
        color = Colors.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() },
                    )
                },
            )
            PrimaryCard(modifier = Modifier.padding(horizontal = size20, end = size20)) {
                // The one isSuccess flag picks the title, the hint and the icon together, so a
                // success title never shows beside an error hint or icon.
                InfoBox(
                    modifier = Modifier.padding(size24),
                    title = stringResource(
                        id = if (isSuccess) {
                            R.string.ks3UI_change_passphrase_result_success_title
                        } else {
                            R.string.ks3UI_change_passphrase_result_error_title
                        },
                    ),
                    description = stringResource(
                        id = if (isSuccess) {
                            R.string.ks3UI_change_passphrase_result_success_description
                        } else {
                            R.string.ks3UI_change_passphrase_result_error_description
                        },
                    ),
                    icon = ImageVector.vectorResource(id = if (isSuccess) R.drawable.ic_check else R.drawable.ic_failure),
                )
                // Done goes through onDebounceClick, while Cancel calls onDismiss directly; both
                // end in the same callback.
                PrimaryButton(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = size24, bottom = size24),
                    text = stringResource(R.string.ks3UI_buttons_done),
                    onClick = onDebounceClick { onDismiss() },
                )
            }
        }
    }
}

/**
 * Each preview renders one branch of isSuccess in both light and dark themes.
 */
@Composable
@PreviewLightDark
private fun ChangePasswordResultSuccessPreview() {
    PreviewTheme {
        Content(onDismiss = {}, isSuccess = true)
    }
}

@Composable
@PreviewLightDark
private fun ChangePasswordResultFailPreview() {
    PreviewTheme {
        Content(onDismiss = {}, isSuccess = false)
    }
}
