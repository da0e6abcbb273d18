/*
 * Mutable pair of non-null strings: a value and its account type.
 */
package com.evtavio.ks3common.data

class NFIDData(var value: String, var accountType: String)
