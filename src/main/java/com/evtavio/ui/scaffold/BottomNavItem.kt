package com.evtavio.ui.scaffold

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evtavio.common.navigation.Routes
import com.evtavio.ui.R

/**
 * `BottomNavItem` is a sealed class representing the items in the bottom navigation bar.
 * Each item has a title, a drawable resource id for the image, and a route to navigate to.
 */
sealed class BottomNavItem(
    val route: Routes.Home,
    @StringRes val titleRes: Int,
    @DrawableRes val imgResId: Int,
    val index: Int,
) {

    /**
     * `Credentials` is a bottom navigation item that navigates to the
     * credentials tab route.
     */
    data object Credentials : BottomNavItem(
        route = Routes.Home.Credentials,
        titleRes = R.string.ks3UI_tabBar_tab_credentials,
        imgResId = R.drawable.ic_credentials,
        index = 0,
    )

    /**
     * `Interactions` is a bottom navigation item that navigates to the
     * interactions tab route.
     */
    data object Interactions : BottomNavItem(
        route = Routes.Home.Interactions(),
        titleRes = R.string.ks3UI_tabBar_tab_interactions,
        imgResId = R.drawable.ic_chats,
        index = 1,
    )

    /**
     * `Money` is a bottom navigation item that navigates to the
     * money tab route.
     */
    data object Money : BottomNavItem(
        route = Routes.Home.Money,
        titleRes = R.string.ks3UI_tabBar_tab_money,
        imgResId = R.drawable.ic_payments,
        index = 2
    )

    /**
     * Navigates to the more tab route. Its index 3 comes after Money's 2, so indices stay
     * contiguous from 0 with one per item.
     */
    data object More : BottomNavItem(
        route = Routes.Home.More,
        titleRes = R.string.ks3UI_tabBar_tab_more,
        imgResId = R.drawable.ic_more,
        index = 3
    )

    /**
     * Last item, index 4. Indices run 0 to 4 with no gaps or duplicates, so a
     * ScaffoldConfig.bottomBarItemIndex in that range picks exactly one tab.
     */
    data object Privacy : BottomNavItem(
        route = Routes.Home.Privacy,
        titleRes = R.string.ks3UI_tabBar_tab_privacy,
        imgResId = R.drawable.ic_disclosure,
        index = 4
    )
}
