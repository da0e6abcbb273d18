package com.evtavio.ui.designsystem

import androidx.compose.ui.unit.Dp

// Getters in the form that compiled Java-style callers use (a file of their own, as their JVM names
// are those of the size getters in Dimens.kt).
fun getSizeDefault(): Dp = sizeDefault
fun getSize8(): Dp = size8
fun getSize20(): Dp = size20
fun getSize24(): Dp = size24
fun getSize32(): Dp = size32
fun getSize64(): Dp = size64
