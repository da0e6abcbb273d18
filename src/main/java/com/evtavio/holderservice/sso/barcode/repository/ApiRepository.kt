package com.evtavio.holderservice.sso.barcode.repository

import com.evtavio.holderservice.sso.barcode.models.ApiResult
import com.evtavio.holderservice.sso.barcode.models.SSOLoginRequest
import com.evtavio.holderservice.sso.barcode.models.SSOLoginResponse
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Talks to the relying party named by a scanned SSO QR code.
 */
class ApiRepository(
    private val client: OkHttpClient,
    private val gson: Gson = Gson(),
) {
    /**
     * Posts the request as JSON to url. A 2xx answer is a Success whose isSuccess is the body's own
     * flag when it has one; other statuses and I/O failures are an Error.
     */
    suspend fun ssoLogin(url: String, request: SSOLoginRequest): ApiResult<SSOLoginResponse> =
        withContext(Dispatchers.IO) {
            val httpRequest = Request.Builder()
                .url(url)
                .post(gson.toJson(request).toRequestBody("application/json".toMediaType()))
                .build()
            try {
                client.newCall(httpRequest).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext ApiResult.Error("HTTP ${response.code}")
                    }
                    val body = response.body?.string().orEmpty()
                    val parsed = runCatching { gson.fromJson(body, SSOLoginResponse::class.java) }.getOrNull()
                    val hasFlag = body.contains("\"isSuccess\"")
                    ApiResult.Success(SSOLoginResponse(isSuccess = if (hasFlag && parsed != null) parsed.isSuccess else true))
                }
            } catch (e: IOException) {
                ApiResult.Error(e.message)
            } catch (e: IllegalArgumentException) {
                ApiResult.Error(e.message)
            }
        }
}
