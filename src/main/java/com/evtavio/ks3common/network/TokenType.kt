/*
 * Pairs each token type constant with its string name, such as Bearer.
 */
package com.evtavio.ks3common.network

enum class TokenType(val typeName: String) {
    BEARER("Bearer"),
    REFRESH("refresh")
}
