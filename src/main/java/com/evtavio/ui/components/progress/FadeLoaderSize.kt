/*
 * Fixed size presets for the fade loader, each pairing a smallest and largest ball diameter with
 * the square canvas size that holds the ring.
 */
package com.evtavio.ui.components.progress

import androidx.compose.ui.unit.Dp
import com.evtavio.ui.designsystem.size10
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size3
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size56
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder

/**
 * FadeLoader interpolates each ball's diameter between minBallDiameter and maxBallDiameter and
 * draws its canvas at loaderSize. The ring is inset by maxBallDiameter so the largest ball stays
 * within that canvas.
 */
enum class FadeLoaderSize(
    val minBallDiameter: Dp,
    val maxBallDiameter: Dp,
    val loaderSize: Dp
) {
    Default(
        minBallDiameter = size2,
        maxBallDiameter = size10,
        loaderSize = size40
    ),

    SuperSmall(
        minBallDiameter = sizeBorder,
        maxBallDiameter = size3,
        loaderSize = size16
    ),

    Small(
        minBallDiameter = sizeBorder,
        maxBallDiameter = size8,
        loaderSize = size36
    ),

    Large(
        minBallDiameter = size4,
        maxBallDiameter = size12,
        loaderSize = size56
    )
}
