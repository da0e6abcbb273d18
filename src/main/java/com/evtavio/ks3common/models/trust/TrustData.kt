/*
 * Pairs an nfid string with its trust credential kept as raw JSON.
 */
package com.evtavio.ks3common.models.trust

import com.google.gson.JsonObject

data class TrustData(val nfid: String, val trustVC: JsonObject)
