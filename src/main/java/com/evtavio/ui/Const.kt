package com.evtavio.ui

/**
 * Extension on String.Companion so callers can write String.empty; the inline getter returns the
 * literal on each access, with no stored field.
 */
inline val String.Companion.empty: String get() = ""

/** [empty] in the getter form some callers use; its JVM name keeps it apart from the property's getter. */
@JvmName("emptyString")
fun String.Companion.getEmpty(): String = empty
