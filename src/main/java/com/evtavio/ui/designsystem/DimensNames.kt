package com.evtavio.ui.designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// The same steps under the capitalised names some screens use (a file of their own: their JVM getters,
// getSize2() etc., would clash with those of size2 etc. in Dimens.kt).
val Size2: Dp = size2
val Size3: Dp = size3
val Size4: Dp = size4
val Size6: Dp = size6
val Size8: Dp = size8
val Size10: Dp = size10
val Size12: Dp = size12
val Size16: Dp = size16
val Size20: Dp = size20
val Size22: Dp = size22
val Size24: Dp = size24
val Size28: Dp = size28
val Size32: Dp = size32
val Size36: Dp = size36
val Size40: Dp = size40
val Size42: Dp = size42
val Size44: Dp = size44
val Size48: Dp = size48
val Size52: Dp = size52
val Size56: Dp = size56
val Size64: Dp = size64
val Size72: Dp = size72
val Size80: Dp = size80
val Size86: Dp = size86
val Size96: Dp = size96
val Size116: Dp = size116
val Size117: Dp = size117
val Size128: Dp = size128
val Size132: Dp = size132
val Size144: Dp = size144
val Size156: Dp = size156
val Size200: Dp = size200
val Size204: Dp = size204
val Size280: Dp = size280
val Size340: Dp = size340
val Size400: Dp = size400

val Text6: TextUnit = text6
val Text8: TextUnit = text8
val Text9: TextUnit = text9
val Text10: TextUnit = text10
val Text11: TextUnit = text11
val Text12: TextUnit = text12
val Text13: TextUnit = text13
val Text14: TextUnit = text14
val Text16: TextUnit = text16
val Text17: TextUnit = text17
val Text18: TextUnit = text18
val Text20: TextUnit = text20
val Text22: TextUnit = text22
