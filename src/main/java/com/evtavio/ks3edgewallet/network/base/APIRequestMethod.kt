/*
 * HTTP verbs a request can use; APIService declares a matching call for each.
 */
package com.evtavio.ks3edgewallet.network.base

enum class APIRequestMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
}
