/*
 * Holds fixed composable lambdas that draw the CheckBox in several states, each with size8
 * padding: unchecked, checked, a second unchecked case, and checked with a Text label passed as
 * its content. The Text lambda is declared before the lambda that reads it. Object properties
 * initialize top to bottom, so a forward reference would read null. The last lambda draws a check
 * icon and runs inside an AnimatedVisibilityScope.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size8

internal object ComposableSingletonsCheckBox {
    val `lambda$341593491`: @Composable () -> Unit =
        @Composable {
            // Passes only a modifier, so isChecked and content take whatever defaults CheckBox
            // declares.
            CheckBox(
                modifier = Modifier.padding(size8),
            )
        }

    val `lambda$-1217872050`: @Composable () -> Unit =
        @Composable {
            // Differs from the default case only by isChecked = true.
            CheckBox(
                modifier = Modifier.padding(size8),
                isChecked = true,
            )
        }

    val `lambda$-1633892425`: @Composable () -> Unit =
        @Composable {
            // CheckBox has no enabled parameter, so this renders as the default case.
            CheckBox(
                modifier = Modifier.padding(size8),
            )
        }

    val `lambda$-2143352186`: @Composable () -> Unit =
        @Composable {
            // Fixed label string, kept as its own property so it can be handed to CheckBox as
            // content.
            Text("Text")
        }

    val `lambda$1359889819`: @Composable () -> Unit =
        @Composable {
            CheckBox(
                modifier = Modifier.padding(size8),
                isChecked = true,
                content = `lambda$-2143352186`,
            )
        }

    /**
     * Because its receiver is AnimatedVisibilityScope, this lambda can only be invoked where such
     * a scope exists, such as the content slot of AnimatedVisibility.
     */
    val `lambda$-461034926`: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            // Tinted with the theme's background colour rather than a foreground one; the
            // "checked" description is what accessibility services read aloud.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_check_simple,
                ),
                contentDescription = "checked",
                tint = Colors.colorScheme.background,
            )
        }
}
