/*
 * Provides three pairs of fixed composable lambdas that show the back-arrow IconButton at
 * different sizes: one with padding only, one sized to size32 and one sized to size40. In each
 * pair, the first lambda builds the button. The second wraps it in a Surface filled with the theme
 * background and passes the first lambda as that Surface's content. Each button lambda is declared
 * before its wrapper, because object properties initialize top to bottom and a forward reference
 * would read null.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8

internal object ComposableSingletonsIconButton {
    val `lambda$1210730968`: @Composable () -> Unit =
        @Composable {
            // There is no size modifier here, so the button's dimensions come from IconButton's
            // own defaults.
            IconButton(
                modifier = Modifier
                    .padding(size8),
                icon = Icons.Default.ArrowBackIosNew,
                contentDescription = "back",
            )
        }

    val `lambda$-65830125`: @Composable () -> Unit =
        @Composable {
            Surface(
                color = Colors.colorScheme.background,
                content = `lambda$1210730968`,
            )
        }

    val `lambda$1611845047`: @Composable () -> Unit =
        @Composable {
            // Padding comes before size, so size32 limits the button inside the size8 inset. The
            // outer footprint is size32 plus size8 on each side.
            IconButton(
                modifier = Modifier
                    .padding(size8)
                    .size(size32),
                icon = Icons.Default.ArrowBackIosNew,
                contentDescription = "back",
            )
        }

    val `lambda$-1097685966`: @Composable () -> Unit =
        @Composable {
            Surface(
                color = Colors.colorScheme.background,
                content = `lambda$1611845047`,
            )
        }

    val `lambda$986555796`: @Composable () -> Unit =
        @Composable {
            // This uses the same order as the size32 case, so the footprint is size40 plus size8
            // on each side.
            IconButton(
                modifier = Modifier
                    .padding(size8)
                    .size(size40),
                icon = Icons.Default.ArrowBackIosNew,
                contentDescription = "back",
            )
        }

    val `lambda$-1722975217`: @Composable () -> Unit =
        @Composable {
            Surface(
                color = Colors.colorScheme.background,
                content = `lambda$986555796`,
            )
        }
}
