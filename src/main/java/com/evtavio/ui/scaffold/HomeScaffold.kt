package com.evtavio.ui.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.evtavio.ui.components.chat.UnreadMessagesIndicator
import com.evtavio.ui.components.message.SnackBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.padding

private val bottomNavItems = listOf(
    BottomNavItem.Credentials, BottomNavItem.Interactions, BottomNavItem.Money, BottomNavItem.More, BottomNavItem.Privacy,
)

/**
 * The home tabs' frame: the bottom bar (shown while [ScaffoldConfig.showBottomBar]) with the tab at
 * [ScaffoldConfig.bottomBarItemIndex] selected and the unread count on Interactions, and the error snack bar
 * host a screen hands over in its config. A tab tap shows that tab: its route above the start destination, whatever was opened over it.
 */
@Composable
fun HomeScaffold(
    scaffoldConfigUIState: MutableState<ScaffoldConfig>,
    totalMessagesUnreadCount: IntState,
    navController: NavHostController,
    content: @Composable (PaddingValues) -> Unit,
) {
    val config = scaffoldConfigUIState.value
    Scaffold(
        containerColor = Colors.colorScheme.background,
        snackbarHost = {
            config.errorSnackBarHostState?.let { host ->
                SnackbarHost(
                    hostState = host,
                    modifier = Modifier.padding(
                        horizontal = config.snackBarPaddingHorizontal ?: sizeDefault,
                        vertical = config.snackBarPaddingVertical ?: sizeDefault,
                    ),
                ) { data -> SnackBar(text = data.visuals.message, actionLabel = data.visuals.actionLabel) }
            }
        },
        bottomBar = {
            if (config.showBottomBar) {
                NavigationBar(containerColor = Colors.colorScheme.surface) {
                    bottomNavItems.forEach { item ->
                        NavigationBarItem(
                            selected = item.index == config.bottomBarItemIndex,
                            onClick = {
                                if (item.index != config.bottomBarItemIndex) {
                                    navController.navigate(item.route) {
                                        popUpTo(navController.graph.findStartDestination().id)
                                        launchSingleTop = true
                                    }
                                }
                            },
                            icon = {
                                Box {
                                    Icon(painterResource(item.imgResId), contentDescription = stringResource(item.titleRes))
                                    if (item == BottomNavItem.Interactions) {
                                        UnreadMessagesIndicator(
                                            modifier = Modifier.align(Alignment.TopEnd),
                                            count = totalMessagesUnreadCount.intValue,
                                        )
                                    }
                                }
                            },
                            label = { Text(stringResource(item.titleRes)) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = Colors.colorScheme.appOrange,
                                selectedTextColor = Colors.colorScheme.appOrange,
                                indicatorColor = Colors.colorScheme.primaryContainer,
                                unselectedIconColor = Colors.colorScheme.textSecondary,
                                unselectedTextColor = Colors.colorScheme.textSecondary,
                            ),
                        )
                    }
                }
            }
        },
        content = content,
    )
}
