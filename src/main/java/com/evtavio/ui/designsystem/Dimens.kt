package com.evtavio.ui.designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Spacing and size steps (dp). The capitalised names are the same steps under the names some screens use.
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

// Getters in the form that compiled Java-style callers use.
fun getSizeDefault(): Dp = sizeDefault
fun getSize8(): Dp = size8
fun getSize20(): Dp = size20
fun getSize24(): Dp = size24
fun getSize32(): Dp = size32
fun getSize64(): Dp = size64
