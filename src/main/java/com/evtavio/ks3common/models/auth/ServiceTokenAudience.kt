/*
 * Names the three service token audiences, each with a snake_case string value.
 */
package com.evtavio.ks3common.models.auth

enum class ServiceTokenAudience(val value: String) {
    HOLDER_SERVICE("holder_service"),
    SYSTEM_SERVICE("system_service"),
    VERIFIABLE_REGISTRY("verifiable_registry")
}
