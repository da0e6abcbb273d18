/*
 * Sends HTTP requests through Retrofit and OkHttp and turns each reply into a ResponseModel
 * holding a list of JsonObject, or into a KS3Exception. One Retrofit service is built per
 * APIHandler instance when it is constructed, and both performRequest variants share it. The
 * callback variant reports its result through onSuccess or onFailure. The suspend variant returns
 * every outcome as a ResponseModel, including failures, and only cancellation is thrown. Both
 * variants read the body once and parse it with getJsonElementFromResponseString. They read error
 * bodies with getErrorMessage and flatten JSON arrays with toJsonObject.
 */
package com.evtavio.ks3edgewallet.network.handlers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.extensions.extractStringFiledFromJsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.network.base.APIRequestHandler
import com.evtavio.ks3edgewallet.network.base.APIRequestMethod
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import com.evtavio.ks3edgewallet.network.base.APIService
import com.evtavio.ks3edgewallet.network.base.ResponseModel
import com.evtavio.ks3edgewallet.network.errors.KS3NetworkRequestFailedException
import com.evtavio.ks3edgewallet.network.errors.KS3NetworkRequestTimeoutException
import com.evtavio.ks3edgewallet.network.errors.KS3NetworkUnknownException
import com.evtavio.ks3edgewallet.network.extensions.getSortDescription
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

class APIHandler(
    override var token: String? = null,
    override val keys: CryptoKey? = null,
    override val baseURL: String? = defBaseURL
) : APIRequestHandler() {

    companion object {
        private const val TIME_OUT = 60L
        /**
         * This is read once, when the companion is first initialised, so later changes to the SDK
         * config do not reach it. It is an empty string when no config is present.
         */
        private var defBaseURL: String = EdgeWalletSDKConfigHolder.config?.baseKS3Url ?: ""
    }

    /**
     * This is built when the constructor runs. A baseURL passed explicitly as null falls back to
     * defBaseURL here.
     */
    private val apiService: APIService = Retrofit.Builder()
        .baseUrl(baseURL ?: defBaseURL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            makeOkHttpClient()
        )
        .build()
        .create(APIService::class.java)

    private fun makeOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor { message ->
            Logger.i("KS3API", message)
        }
        // Debuggable builds log full request and response bodies through Logger. Other builds log
        // only request and response lines.
        httpLoggingInterceptor.level =
            if (Logger.isDebuggable()) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.BASIC
            }

        // The connect, read and write phases each get their own 60-second limit.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    override fun performRequest(
        model: APIRequestModel,
        onSuccess: (ResponseModel) -> Unit,
        onFailure: (KS3Exception) -> Unit
    ) {
        val url = model.path
        val callback = object : Callback<ResponseBody> {

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The body stream can be read only once, so it is read into a string here and
                // reused. For a non-2xx reply Retrofit gives a null body(), and getErrorMessage
                // reads errorBody() instead.
                val responseBodyString = response.body()?.string()
                val jsonElement = getJsonElementFromResponseString(responseBodyString)
                if (response.isSuccessful) {
                    when {
                        // A successful reply with an empty, blank or unparseable body still counts
                        // as success, with no data items.
                        jsonElement == null -> {
                            onSuccess.invoke(ResponseModel(response.code(), emptyList()))
                        }
                        jsonElement.isJsonObject -> {
                            onSuccess.invoke(
                                ResponseModel(response.code(), listOf(jsonElement.asJsonObject))
                            )
                        }
                        jsonElement.isJsonArray -> {
                            val dataList = jsonElement.asJsonArray.map { toJsonObject(it) }
                            onSuccess.invoke(ResponseModel(response.code(), dataList))
                        }
                        // The primitive keeps its JSON text, so a body of "ok" stores the value
                        // with its quotes, and a body of 5 stores "5".
                        jsonElement.isJsonPrimitive -> {
                            onSuccess.invoke(ResponseModel(response.code(), listOf(JsonObject().apply {
                                addProperty("value", jsonElement.asJsonPrimitive.toString())
                            })))
                        }
                        else -> {
                            onFailure.invoke(KS3NetworkUnknownException().apply {
                                description = "Unexpected JSON type: $jsonElement"
                            })
                        }
                    }
                } else {
                    onFailure.invoke(
                        KS3NetworkRequestFailedException(
                            call.request(),
                            response.code(),
                            getErrorMessage(response) ?: response.message()
                        )
                    )
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                throwable: Throwable
            ) {
                // SocketTimeoutException is not a subclass of SocketException, so timeouts are not
                // caught by the network-down branch above it.
                val ex = when (throwable) {
                    is UnknownHostException -> {
                        KS3NetworkDownException(call.request().getSortDescription())
                    }
                    is SocketException -> {
                        KS3NetworkDownException(call.request().getSortDescription())
                    }
                    is SocketTimeoutException -> {
                        KS3NetworkRequestTimeoutException(call.request().getSortDescription())
                    }
                    else -> {
                        KS3NetworkUnknownException().apply {
                            Logger.e("Network error", throwable.stackTraceToString())
                            description = (throwable.message ?: "Unknown error") + " " + call.request().getSortDescription()
                        }
                    }
                }
                onFailure.invoke(ex)
            }

        }
        // Only GET and DELETE are sent without model.data. Each call is enqueued, so the callbacks
        // run asynchronously after this method has already returned.
        when (model.method) {
            APIRequestMethod.GET -> {
                apiService.getRequest(url, model.headers).enqueue(callback)
            }
            APIRequestMethod.POST -> {
                apiService.postRequest(url, model.headers, model.data).enqueue(callback)
            }
            APIRequestMethod.PATCH -> {
                apiService.patchRequest(url, model.headers, model.data).enqueue(callback)
            }
            APIRequestMethod.PUT -> {
                apiService.putRequest(url, model.headers, model.data).enqueue(callback)
            }
            APIRequestMethod.DELETE -> {
                apiService.deleteRequest(url, model.headers).enqueue(callback)
            }
        }
    }

    override suspend fun performRequest(model: APIRequestModel): ResponseModel {
        val url = model.path
        val response = try {
            when (model.method) {
                APIRequestMethod.GET -> {
                    apiService.suspendGetRequest(url, model.headers)
                }
                APIRequestMethod.POST -> {
                    apiService.suspendPostRequest(url, model.headers, model.data)
                }
                APIRequestMethod.PATCH -> {
                    apiService.suspendPatchRequest(url, model.headers, model.data)
                }
                APIRequestMethod.PUT -> {
                    apiService.suspendPutRequest(url, model.headers, model.data)
                }
                APIRequestMethod.DELETE -> {
                    apiService.suspendDeleteRequest(url, model.headers)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val throwable = e
            // The status code comes from a retrofit2.HttpException when the thrown exception is
            // one. Otherwise the returned code is -1.
            val httpResp = (e as? retrofit2.HttpException)?.response()
            // The exceptions are mapped the same way as in the callback onFailure. The request
            // description comes from model.sortDescription, because no Call object is available
            // here.
            val ex = when (throwable) {
                is UnknownHostException -> {
                    KS3NetworkDownException(model.sortDescription)
                }
                is SocketException -> {
                    KS3NetworkDownException(model.sortDescription)
                }
                is SocketTimeoutException -> {
                    KS3NetworkRequestTimeoutException(model.sortDescription)
                }
                else -> {
                    KS3NetworkUnknownException().apply {
                        Logger.e("Network error", throwable.stackTraceToString())
                        description = (throwable.message ?: "Unknown error") + " " + model.sortDescription
                    }
                }
            }
            return ResponseModel(
                httpResp?.code() ?: -1,
                null,
                ex
            )
        }
        // From here on, the parsing and branching mirror the callback onResponse. The difference
        // is that each outcome, including errors, is returned as a ResponseModel instead of being
        // passed to a callback.
        val responseBodyString = response.body()?.string()
        val jsonElement = getJsonElementFromResponseString(responseBodyString)
        return if (response.isSuccessful) {
            when {
                jsonElement == null -> {
                    ResponseModel(response.code(), emptyList())
                }
                jsonElement.isJsonObject -> {
                    ResponseModel(
                        response.code(),
                        listOf(jsonElement.asJsonObject)
                    )
                }
                jsonElement.isJsonArray -> {
                    val dataList = jsonElement.asJsonArray.map { toJsonObject(it) }
                    ResponseModel(
                        response.code(),
                        dataList
                    )
                }
                jsonElement.isJsonPrimitive -> {
                    ResponseModel(
                        response.code(),
                        listOf(JsonObject().apply {
                            addProperty("value", jsonElement.asJsonPrimitive.toString())
                        })
                    )
                }
                else -> {
                    ResponseModel(
                        response.code(),
                        null,
                        KS3NetworkUnknownException().apply {
                            description = "Unexpected JSON type: $jsonElement"
                        }
                    )
                }
            }
        } else {
            // There is no Call in this variant, so the failure exception gets a null request.
            ResponseModel(
                response.code(),
                null,
                KS3NetworkRequestFailedException(
                    null,
                    response.code(),
                    getErrorMessage(response) ?: response.message()
                )
            )
        }
    }

    /**
     * This returns null only when there is no error body. Otherwise it tries "error_description",
     * then "error", and falls back to the raw body text. For example, {"error":"invalid_grant"}
     * yields invalid_grant. The return inside let exits the whole function. The error body is
     * consumed here, so it cannot be read a second time.
     */
    private fun getErrorMessage(response: Response<ResponseBody>): String? {
        return response.errorBody()?.let {
            val responseString = it.string()
            return responseString.extractStringFiledFromJsonObject("error_description")
                ?: responseString.extractStringFiledFromJsonObject("error")
                ?: responseString
        }
    }

    /**
     * Null, blank and malformed input all give null. Parse errors are printed and then swallowed
     * rather than reported to the caller.
     */
    private fun getJsonElementFromResponseString(responseBodyString: String?): JsonElement? {
        return try {
            if (responseBodyString.isNullOrBlank()) {
                return null
            }
            JsonParser.parseString(responseBodyString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Array elements that are not objects are wrapped under "value" as their JSON text. For
     * example, [1,"a"] becomes {"value":"1"} and {"value":"\"a\""}, while object elements pass
     * through unchanged.
     */
    private fun toJsonObject(element: JsonElement): JsonObject =
        if (element.isJsonObject) element.asJsonObject
        else JsonObject().apply { addProperty("value", element.toString()) }

}
