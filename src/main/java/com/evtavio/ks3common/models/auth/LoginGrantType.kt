package com.evtavio.ks3common.models.auth

/**
 * Enum class representing different types of grant types for login.
 *
 * @param typeName Textual representation of the grant type.
 */
enum class LoginGrantType(val typeName: String) {
    /**
     * Send typeName, the lowercase "password", not the constant name PASSWORD.
     */
    PASSWORD("password")
}
