package com.evtavio.ui.designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Spacing and size steps (dp). DimensNames.kt holds the capitalised names some screens use.
val sizeDefault: Dp = 0.dp
val sizeThinBorder: Dp = 0.5.dp
val sizeBorder: Dp = 1.dp
val size2: Dp = 2.dp
val size3: Dp = 3.dp
val size4: Dp = 4.dp
val size6: Dp = 6.dp
val size8: Dp = 8.dp
val size10: Dp = 10.dp
val size12: Dp = 12.dp
val size16: Dp = 16.dp
val size20: Dp = 20.dp
val size22: Dp = 22.dp
val size24: Dp = 24.dp
val size28: Dp = 28.dp
val size32: Dp = 32.dp
val size36: Dp = 36.dp
val size40: Dp = 40.dp
val size42: Dp = 42.dp
val size44: Dp = 44.dp
val size48: Dp = 48.dp
val size52: Dp = 52.dp
val size56: Dp = 56.dp
val size64: Dp = 64.dp
val size72: Dp = 72.dp
val size80: Dp = 80.dp
val size86: Dp = 86.dp
val size96: Dp = 96.dp
val size116: Dp = 116.dp
val size117: Dp = 117.dp
val size128: Dp = 128.dp
val size132: Dp = 132.dp
val size144: Dp = 144.dp
val size156: Dp = 156.dp
val size200: Dp = 200.dp
val size204: Dp = 204.dp
val size280: Dp = 280.dp
val size340: Dp = 340.dp
val size400: Dp = 400.dp

// Text sizes (sp).
val text6: TextUnit = 6.sp
val text8: TextUnit = 8.sp
val text9: TextUnit = 9.sp
val text10: TextUnit = 10.sp
val text11: TextUnit = 11.sp
val text12: TextUnit = 12.sp
val text13: TextUnit = 13.sp
val text14: TextUnit = 14.sp
val text16: TextUnit = 16.sp
val text17: TextUnit = 17.sp
val text18: TextUnit = 18.sp
val text20: TextUnit = 20.sp
val text22: TextUnit = 22.sp
