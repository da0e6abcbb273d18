/*
 * Holds protected and signature strings; payload defaults to null.
 */
package com.evtavio.ks3common.jwt

class JWSModel(
    val `protected`: String,
    val payload: String? = null,
    val signature: String
)
