/*
 * Retrofit interface with two calls per HTTP verb, each taking its target through @Url and its
 * headers through @HeaderMap, with POST, PUT and PATCH also sending a body. The first five return
 * a Call<ResponseBody> that does nothing until it is executed or enqueued. The suspend five run
 * when awaited and hand back the Response. Every result is a raw ResponseBody, so parsing is left
 * to whoever calls these.
 */
package com.evtavio.ks3edgewallet.network.base

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface APIService {
    @GET
    fun getRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @POST
    fun postRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Call<ResponseBody>

    @PUT
    fun putRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Call<ResponseBody>

    @PATCH
    fun patchRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Call<ResponseBody>

    @DELETE
    fun deleteRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Returning Response means a non-2xx status arrives through code() and errorBody() rather than
     * as an exception, while connection failures and timeouts still throw.
     */
    @GET
    suspend fun suspendGetRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @POST
    suspend fun suspendPostRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Response<ResponseBody>

    @PUT
    suspend fun suspendPutRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Response<ResponseBody>

    @PATCH
    suspend fun suspendPatchRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any?
    ): Response<ResponseBody>

    @DELETE
    suspend fun suspendDeleteRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>
}
