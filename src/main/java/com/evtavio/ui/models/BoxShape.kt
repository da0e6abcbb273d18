package com.evtavio.ui.models

import androidx.compose.foundation.shape.RoundedCornerShape
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault

/** The app's corner shapes in four steps: fully round, rounded, and rounded at the top only (sheets). */
sealed class BoxShape(
    val small: RoundedCornerShape,
    val standard: RoundedCornerShape,
    val large: RoundedCornerShape,
    val superLarge: RoundedCornerShape,
) {
    data object Round : BoxShape(
        RoundedCornerShape(50), RoundedCornerShape(50), RoundedCornerShape(50), RoundedCornerShape(50)
    )

    data object Rounded : BoxShape(
        RoundedCornerShape(size8), RoundedCornerShape(size12), RoundedCornerShape(size16), RoundedCornerShape(size24)
    )

    data object TopRounded : BoxShape(
        RoundedCornerShape(topStart = size8, topEnd = size8, bottomStart = sizeDefault, bottomEnd = sizeDefault),
        RoundedCornerShape(topStart = size12, topEnd = size12, bottomStart = sizeDefault, bottomEnd = sizeDefault),
        RoundedCornerShape(topStart = size16, topEnd = size16, bottomStart = sizeDefault, bottomEnd = sizeDefault),
        RoundedCornerShape(topStart = size24, topEnd = size24, bottomStart = sizeDefault, bottomEnd = sizeDefault),
    )
}
