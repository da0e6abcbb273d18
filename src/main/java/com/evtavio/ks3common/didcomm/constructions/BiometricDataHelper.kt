/*
 * Builds the JSON payload for a biometric attachment: each BiometricData entry is serialized into
 * a biometricData array, stored next to the entry count and the transaction id.
 */
package com.evtavio.ks3common.didcomm.constructions

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.models.biometric.BiometricData

fun createBiometricData(
        transactionId: String,
        listBiometricData: List<BiometricData>
): JsonObject {
    return JsonObject().apply {
        // step_number is the list size, so three entries give 3; an empty list gives 0 and an
        // empty array.
        addProperty(
                "step_number",
                listBiometricData.size
        )
        val array = JsonArray()
        listBiometricData.forEach {
            array.add(it.convertObjectToJsonObject())
        }
        add(
                "biometricData",
                array
        )
        addProperty(
                "transactionId",
                transactionId
        )
    }
}
