/*
 * Label for an OkHttp Request that joins the string forms of its URL, method and headers with
 * spaces.
 */
package com.evtavio.ks3edgewallet.network.extensions

import okhttp3.Request

fun Request.getSortDescription(): String {
    return "$url $method $headers"
}
