package com.evtavio.ui

/**
 * Extension on String.Companion so callers can write String.empty; the inline getter returns the
 * literal on each access, with no stored field.
 */
inline val String.Companion.empty: String get() = ""
