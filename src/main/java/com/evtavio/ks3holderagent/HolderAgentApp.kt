package com.evtavio.ks3holderagent

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.evtavio.ks3holderagent.navigation.AuthNavigation
import com.evtavio.ui.designsystem.Colors

/**
 * The app's root: the auth graph (which hosts home) inside a scaffold whose insets it passes on. Home shows
 * light navigation bars, the auth screens dark ones.
 */
@Composable
fun HolderAgentApp(
    startNavigationRoute: Any?,
    onShowLightNavBars: () -> Unit,
    onShowDarkNavBars: () -> Unit,
) {
    val startRoute = startNavigationRoute ?: return
    Scaffold(containerColor = Colors.colorScheme.background) { paddings ->
        AuthNavigation(
            paddings = paddings,
            startFromScreenRoute = startRoute,
            onNavigatedToHome = onShowLightNavBars,
            onNavigatedOutFromHome = onShowDarkNavBars,
        )
    }
}
