/*
 * Names the two organization roles, each paired with a lowercase string.
 */
package com.evtavio.ks3common.models.trust

enum class OrgType(val nameType: String) {
    Issuer("issuer"),
    Verifier("verifier");
}
