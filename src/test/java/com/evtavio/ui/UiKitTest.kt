package com.evtavio.ui

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.KS3HolderAgentTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiKitTest {
    @get:Rule
    val compose = createComposeRule()

    private fun sheet(isDark: Boolean, onContinue: () -> Unit, onDisabled: () -> Unit) = compose.setContent {
        KS3HolderAgentTheme(isDark) {
            BottomSheet(sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), onDismiss = {}) {
                Column {
                    PrimaryTextField(title = stringResource(R.string.ks3UI_about_title), onValueChanged = {})
                    PrimaryButton(text = stringResource(R.string.ks3UI_about_header), onClick = onContinue)
                    PrimaryButton(text = "Disabled", enabled = false, buttonStyle = ButtonStyle.Regular, onClick = onDisabled)
                }
            }
        }
    }

    private fun check(dark: Boolean) {
        var continued = 0
        var disabledClicks = 0
        sheet(dark, { continued++ }, { disabledClicks++ })
        compose.onNodeWithText("About title").assertIsDisplayed()
        assertEquals(dark, Colors.colorScheme.isDark)
        compose.onNodeWithText("About header").performClick()
        compose.onNodeWithText("Disabled").performClick()
        compose.waitForIdle()
        assertEquals(1, continued)
        assertEquals(0, disabledClicks)
    }

    @Test
    fun lightSheetShowsResourceStringsAndIgnoresTheDisabledButton() = check(dark = false)

    @Test
    fun darkSheetShowsResourceStringsAndIgnoresTheDisabledButton() = check(dark = true)
}
