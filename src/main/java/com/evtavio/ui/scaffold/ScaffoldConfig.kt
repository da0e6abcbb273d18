package com.evtavio.ui.scaffold

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.unit.Dp

/**
 * `ScaffoldConfig` is a data class that holds configuration settings for a scaffold.
 *
 * This class is used to customize the appearance of the snackbar and the bottom bar in a scaffold.
 *
 * @property snackBarPaddingHorizontal of the snack bar.
 * @property snackBarPaddingVertical of the snack bar.
 * @property errorSnackBarHostState if the snack bar has to be rendered.
 * @property bottomBarItemIndex to select on the bar.
 * @property showBottomBar true to render the app bottom bar.
 */
data class ScaffoldConfig(
    val snackBarPaddingHorizontal: Dp? = null,
    val snackBarPaddingVertical: Dp? = null,
    val errorSnackBarHostState: SnackbarHostState? = null,
    val bottomBarItemIndex: Int = 0,
    val showBottomBar: Boolean = true,
)
