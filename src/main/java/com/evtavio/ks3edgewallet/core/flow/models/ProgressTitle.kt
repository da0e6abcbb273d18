/*
 * Declares an open, memberless base type for progress titles and descriptions.
 */
package com.evtavio.ks3edgewallet.core.flow.models

open class ProgressTitle
