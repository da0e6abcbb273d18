/*
 * Sends one-time-password requests for an identifier to a remote OTP service, posting JSON bodies
 * through a NetworkManager built once per instance. generateOTP asks the service to issue a code,
 * and verifyOTP submits the code the user typed. Both authenticate with the caller's bearer token
 * instead of the network layer's default token, and both deliver their results asynchronously
 * through the given callbacks.
 */
package com.evtavio.holderservice.otp

import com.google.gson.JsonObject
import com.evtavio.holderservice.EdgeWalletSettings
import com.evtavio.ks3edgewallet.network.NetworkManager
import com.evtavio.ks3edgewallet.network.base.APIRequestMethod
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import com.evtavio.ks3edgewallet.network.handlers.APIHandler
import timber.log.Timber
import javax.inject.Singleton

@Singleton
class OtpManager(baseUrl: String = EdgeWalletSettings.otpBaseUrl) {
    /**
     * Every request path below is resolved against this base URL (the otp.baseUrl setting).
     */
    private val manager = NetworkManager(APIHandler(baseURL = baseUrl))

    /**
     * Reports true through onSuccess only when the first element of the response result has status
     * "SUCCESS". A null response, an empty result or any other status, such as "FAILED", yields
     * false, while request failures go to onError instead.
     */
    fun generateOTP(
        finId: String,
        apiToken: String,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        Timber.tag("TAG").d("generate opt, identifier: $finId")

        val payload = JsonObject().apply {
            addProperty("identifier", finId)
        }

        manager.performRequestAsJsonObject(
            APIRequestModel(
                path = "otp/generate",
                method = APIRequestMethod.POST,
                headers = mapOf("Authorization" to "Bearer $apiToken"),
                model = payload,
                useDefaultToken = false
            ),
            { response ->
                onSuccess(response?.result?.firstOrNull()?.get("status")?.asString == "SUCCESS")
            },
            {
                onError(it)
            }
        )
    }

    /**
     * Reports like generateOTP: onError only for request errors, otherwise true only on status
     * "SUCCESS".
     */
    fun verifyOTP(
        finId: String,
        userOTP: String,
        apiToken: String,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        Timber.tag("TAG")
            .d("validating otp, identifier: $finId")

        // Sends the identifier together with the user's code, so the service can match it against
        // the code issued by generateOTP.
        val payload = JsonObject().apply {
            addProperty("identifier", finId)
            addProperty("otp", userOTP)
        }

        manager.performRequestAsJsonObject(
            APIRequestModel(
                path = "otp/validate",
                method = APIRequestMethod.POST,
                headers = mapOf("Authorization" to "Bearer $apiToken"),
                model = payload,
                useDefaultToken = false
            ),
            { response ->
                onSuccess(response?.result?.firstOrNull()?.get("status")?.asString == "SUCCESS")
            },
            {
                onError(it)
            }
        )
    }
}
