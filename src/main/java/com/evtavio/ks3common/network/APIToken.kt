/*
 * Pairs a token string with its type name and an optional purpose label.
 */
package com.evtavio.ks3common.network

data class APIToken(val value: String, val tokenType: String, val purpose: String? = null)
