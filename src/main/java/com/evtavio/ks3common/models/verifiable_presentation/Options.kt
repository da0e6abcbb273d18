/*
 * Carries an optional challenge and domain, both null by default.
 */
package com.evtavio.ks3common.models.verifiable_presentation

data class Options(
    val challenge: String? = null,
    val domain: String? = null
)
