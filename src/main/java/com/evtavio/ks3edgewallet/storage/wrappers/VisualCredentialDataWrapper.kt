/*
 * Data class extending DataWrapper around an optional, read-only VisualCredential.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.data.VisualCredential

data class VisualCredentialDataWrapper(
    val visualCredential: VisualCredential? = null
) : DataWrapper()
