/*
 * Holds a list of CredentialIssuer and a nullable Long, lastTrustedListUpdate, which defaults to
 * null.
 */
package com.evtavio.ks3common.models.issuers

import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer

data class IssuersListData (
    val issuers: List<CredentialIssuer>,
    val lastTrustedListUpdate: Long? = null
)
