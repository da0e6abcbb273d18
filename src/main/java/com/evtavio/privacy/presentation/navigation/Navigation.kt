/*
 * Registers the privacy screen in a navigation graph and passes the host's content padding and
 * scaffold-setup callback unchanged to PrivacyScreen.
 */
package com.evtavio.privacy.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.foundation.layout.PaddingValues
import com.evtavio.common.navigation.Routes
import com.evtavio.privacy.presentation.privacy.PrivacyScreen
import com.evtavio.ui.scaffold.ScaffoldConfig

fun NavGraphBuilder.privacyScreen(
    innerPadding: PaddingValues,
    onConfigureUI: (ScaffoldConfig) -> Unit
) {
    // This destination is matched by the type-safe Routes.Home.Privacy route class rather than a
    // string path.
    composable<Routes.Home.Privacy> {
        PrivacyScreen(
            paddingValues = innerPadding,
            setScaffoldConfig = onConfigureUI
        )
    }
}
