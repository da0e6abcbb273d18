/*
 * Names five token purposes, each pairing an authorization or refresh role with a service.
 */
package com.evtavio.ks3common.network

enum class TokenPurpose {
    AUTHORIZATION_ECOSYSTEM_PORTAL,
    REFRESH_ECOSYSTEM_PORTAL,
    AUTHORIZATION_HOLDER_SERVICE,
    AUTHORIZATION_VERIFIABLE_REGISTRY,
    AUTHORIZATION_SYSTEM_SERVICE
}
