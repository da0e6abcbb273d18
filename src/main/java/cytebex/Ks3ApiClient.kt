/*
 * Wraps the wallet's calls to the ecosystem portal, holder service, system service and verifiable
 * registry in suspend functions that report failures as Result values. Most public methods build
 * an APIRequestModel (path, verb, optional JSON body) and send it through performRequest. They
 * then turn isSuccess and the list of JSON objects in response.result into a value or a
 * KS3Exception. performRequest puts the caller's token in a bearer header and handles two kinds of
 * 401: it either refreshes every token through the constructor callbacks and resends, or checks
 * the session and logs the user out. register and login skip this path and send no bearer header.
 */
package cytebex

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.ConnectionDTO
import com.evtavio.ks3common.data.ConnectionDTO.Companion.toConnection
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.error.KS3AccountAlreadyExistsException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.auth.AuthLoginRequest
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3common.models.auth.AuthUserEcosystemPortalModel
import com.evtavio.ks3common.models.auth.ChangePasswordBody
import com.evtavio.ks3common.models.auth.CreateInstanceResponse
import com.evtavio.ks3common.models.auth.OTPStatusRequest
import com.evtavio.ks3common.models.auth.ServiceTokenAudience
import com.evtavio.ks3common.models.auth.ServiceTokenResponseBody
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.trust.OrgType
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3common.network.TokenType
import com.evtavio.ks3edgewallet.network.NetworkManager
import com.evtavio.ks3edgewallet.network.base.APIRequestMethod
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import com.evtavio.ks3edgewallet.network.base.ResponseModel
import com.evtavio.ks3edgewallet.network.errors.KS3NetworkRequestFailedException
import com.evtavio.ks3edgewallet.network.handlers.APIHandler
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.sync.Mutex

/**
 * The three callbacks are this client's only link to token storage and session state.
 * saveTokensList stores the tokens issued by a refresh, getTokensList is read to find the stored
 * refresh token, and logoutUser runs when a refresh is rejected or the session check answers 401.
 * getInstance in the companion keeps one shared client, and with it one shared mutex.
 */
class Ks3ApiClient(
    private val saveTokensList: suspend (List<APIToken>) -> Unit,
    private val getTokensList: () -> List<APIToken>,
    private val logoutUser: suspend () -> Unit,
) {
    /**
     * Created on first use, not when the client is built. getTrustedList builds its own manager
     * instead; every other public method and the session check use this one.
     */
    private val networkManager by lazy { NetworkManager.getInstance(APIHandler()) }

    /**
     * Used only by getDidcommMessages, and only through tryLock, so a second concurrent fetch
     * fails at once instead of waiting for the first.
     */
    private val requestMutex = Mutex()

    /**
     * Success depends only on isSuccess; any body in the answer is ignored. An exception thrown
     * inside performRequest, including one thrown while refreshing tokens, ends in the catch below
     * as a failure wrapped by getKS3Exception.
     */
    suspend fun deleteAccount(token: APIToken): Result<Unit> =
        try {
            val model = APIRequestModel("ecosystem-portal/v1/auth/user", APIRequestMethod.DELETE)
            val response = performRequest(networkManager, model, token)
            if (response.isSuccess) {
                Result.success(Unit)
            } else {
                // The error object is appended straight after the label, with no separator.
                Logger.e("callAPIDeleteAccountEcosystemPortal${response.error}")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make call request delete account on ecosystem-portal",
                    )
                )
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail make call request delete account on ecosystem-portal",
                )
            )
        }

    /**
     * Posts the connection JSON exactly as given and ignores the answer body. Only the request
     * sits inside the try, so the early return from the catch covers exceptions from sending and
     * from any token refresh performRequest starts.
     */
    suspend fun updateConnection(connection: JsonObject, token: APIToken): Result<Unit> {
        val model = APIRequestModel("ecosystem-portal/v1/connection", APIRequestMethod.POST, model = connection)
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail make request update connection")
        }
        // An unsuccessful response has not thrown, so it is turned into a failure here from
        // response.error.
        return when {
            response.isSuccess -> {
                Result.success(Unit)
            }
            else -> {
                Logger.e("Failed to send connection \"ecosystem-portal/v1/connection")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make request update connection",
                    )
                )
            }
        }
    }

    /**
     * Items for which convertToModel returns null are dropped by mapNotNull and do not fail the
     * call. A null result list fails, while an empty list succeeds with no templates. Example:
     * three objects, one of which maps to null, give a success holding two templates. Only the
     * request is inside the try; the parsing below is not.
     */
    suspend fun getBiometricTemplates(token: APIToken): Result<List<BiometricTemplate>> {
        val model = APIRequestModel("ecosystem-portal/v1/biometric-template", APIRequestMethod.GET)
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail call request get biometric template")
        }
        // isSuccess alone is not enough for a success; the result list must also be present.
        return when {
            response.isSuccess -> {
                response.result
                    ?.mapNotNull { item ->
                        item.convertToModel(BiometricTemplate::class.java)
                    }?.let {
                        Result.success(it)
                    } ?: Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail call request get biometric template",
                    )
                )
            }
            else -> {
                Logger.e("Failed to send biometrics \"ecosystem-portal/v1/biometric-template/batch")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail call request get biometric template",
                    )
                )
            }
        }
    }

    /**
     * Each item is first mapped to a ConnectionDTO, and items that map to null are dropped. Each
     * remaining DTO is then turned into a Connection with status ConnectionStatus.ACTIVE, whatever
     * the server sent. A null result list fails the call, and an empty one succeeds with no
     * connections.
     */
    suspend fun getConnections(token: APIToken): Result<List<Connection>> {
        val model = APIRequestModel("ecosystem-portal/v1/connection", APIRequestMethod.GET)
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail make request get connection")
        }
        return when {
            response.isSuccess -> {
                response.result
                    ?.mapNotNull { model ->
                        model.convertToModel(ConnectionDTO::class.java)
                    }?.map { model ->
                        model.toConnection(ConnectionStatus.ACTIVE)
                    }?.let {
                        Result.success(it)
                    } ?: Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make request get connection",
                    )
                )
            }

            else -> {
                Logger.e("Failed to get connections \"ecosystem-portal/v1/connection")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make request get connection",
                    )
                )
            }
        }
    }

    /**
     * Reads from the same path that updateCryptograph posts to. Each converted VisualCredential
     * gets its type replaced with "CRYPTOGRAPH" through copy, so every returned item carries that
     * type whatever the server sent. Items that convert to null are dropped, and a null result
     * list fails the call.
     */
    suspend fun getCryptographs(token: APIToken): Result<List<VisualCredential>> {
        val model = APIRequestModel(
            "ecosystem-portal/v1/biometric-template/cryptograph",
            APIRequestMethod.GET,
        )
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail make request for get cryptograph")
        }
        // As in the other list readers, success needs both isSuccess and a non-null result list.
        return when {
            response.isSuccess -> {
                response.result
                    ?.mapNotNull { item ->
                        item.convertToModel(VisualCredential::class.java)
                    }?.map { model ->
                        model.copy(type = "CRYPTOGRAPH")
                    }?.let {
                        Result.success(it)
                    } ?: Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make request for get cryptograph",
                    )
                )
            }
            else -> {
                Logger.e("Failed to send biometrics \"ecosystem-portal/v1/biometric-template/batch")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail make request for get cryptograph",
                    )
                )
            }
        }
    }

    /**
     * Returns the fetched messages as raw JSON objects, without parsing them. Only one call runs
     * at a time. A call that finds the lock held returns a failure at once and sends no request.
     */
    suspend fun getDidcommMessages(token: APIToken): Result<List<JsonObject>> {
        // tryLock returns false immediately if another call holds the lock. This early return
        // comes before the try, so the unlock in finally runs only for the call that actually took
        // the lock.
        if (!requestMutex.tryLock()) {
            return Result.failure(
                KS3Exception(
                    description = "Another request in progress",
                    serviceInfo = "Fail call request get message in parallel"
                )
            )
        }
        return try {
            val model = APIRequestModel("system-service/v1/didcomm/messages", APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    // An empty list is non-null and therefore succeeds; only a missing result
                    // fails.
                    response.result?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request get message",
                        )
                    )
                }
                else -> {
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request get message",
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            Logger.e("get DIDComm message ${ex.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = ex,
                    message = "Fail request get message",
                )
            )
        } finally {
            // Because it sits in finally, the unlock runs on every path once the lock is held:
            // success, failure and thrown exceptions alike.
            requestMutex.unlock()
        }
    }

    /**
     * The link is the link field of the first result object, read as a string. An empty result or
     * an object without that field gives a failure, even when isSuccess is true.
     */
    suspend fun makeInvitationLink(token: APIToken): Result<String> =
        try {
            val model = APIRequestModel("system-service/v1/didcomm/oob/invitation-link", APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    response.result?.firstOrNull()?.get("link")?.asString?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Failed request create invitation link",
                        )
                    )
                }
                else -> {
                    Logger.e("callAPIMakeInvitationLink${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Failed request create invitation link",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e("callAPIMakeInvitationLink ${e.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Failed request create invitation link",
                )
            )
        }

    /**
     * Posts an empty JSON object and maps each result item to a ServiceTokenResponseBody. A
     * success with no result gives an empty list rather than a failure, so a caller that needs a
     * particular audience must look for it, as performWithTokenRefresh does.
     * performWithTokenRefresh also calls this with the freshly issued portal token.
     */
    suspend fun getServiceTokens(token: APIToken): Result<List<ServiceTokenResponseBody>> =
        try {
            val model = APIRequestModel(
                "ecosystem-portal/v1/auth/service-token",
                APIRequestMethod.POST,
                model = JsonObject(),
            )
            // This goes through performRequest, so a 401 for an expired token here can start
            // another refresh.
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    response.result?.mapNotNull { item ->
                        item.convertToModel(ServiceTokenResponseBody::class.java)
                    }.let {
                        // it is null when response.result is null; emptyList keeps the success
                        // value non-null.
                        Result.success(it ?: emptyList())
                    }
                }
                else -> {
                    Logger.e("callAPIServiceTokenEcosystemPortal${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail get auth token from ecosystem portal",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            e.printStackTrace()
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail get auth token from ecosystem portal",
                )
            )
        }

    /**
     * Unauthenticated: the model is serialized and sent straight through networkManager. No bearer
     * header is added, and no 401 handling or token refresh happens. On success, the first result
     * object is mapped back to the same model type.
     */
    suspend fun register(
        model: AuthUserEcosystemPortalModel,
    ): Result<AuthUserEcosystemPortalModel> {
        return try {
            val jsonObjectModel = model.convertObjectToJsonObject()
            val requestDetails = APIRequestModel(
                path = "ecosystem-portal/v1/auth/register",
                method = APIRequestMethod.POST,
                model = jsonObjectModel,
            )
            val response = networkManager.suspendPerformRequestAsJsonObject(
                model = requestDetails
            )
            when {
                response.isSuccess -> {
                    // A null from an empty result or from a failed conversion becomes a
                    // KS3Exception built here, not one from getKS3Exception.
                    response.result?.firstOrNull()?.convertToModel(AuthUserEcosystemPortalModel::class.java)?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception(
                            description = "Fail register into ecosystem portal",
                            serviceInfo = "Fail to convert response to AuthUserEcosystemPortalModel"
                        )
                    )
                }
                else -> {
                    // Only a KS3NetworkRequestFailedException is checked for a status code.
                    // Example: status 409 gives KS3AccountAlreadyExistsException, so callers can
                    // tell an existing account from other errors. Status 500, or an error of any
                    // other type, gives the generic failure wrapped by getKS3Exception.
                    when (val error = response.error) {
                        is KS3NetworkRequestFailedException -> {
                            when (error.statusCode) {
                                409 -> {
                                    Result.failure(KS3AccountAlreadyExistsException())
                                }
                                else -> {
                                    Result.failure(
                                        KS3Exception.getKS3Exception(
                                            error = response.error,
                                            message = "Fail register into ecosystem portal",
                                        )
                                    )
                                }
                            }
                        }
                        else -> {
                            Result.failure(
                                KS3Exception.getKS3Exception(
                                    error = response.error,
                                    message = "Fail register into ecosystem portal",
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail register into ecosystem portal",
                )
            )
        }
    }

    /**
     * The attestations come inside one wrapper object: the attestations array of the first result
     * item is mapped entry by entry. A missing array gives a success with an empty list, while an
     * empty result gives a failure. Entries that convert to null are dropped.
     */
    suspend fun getAttestations(
        token: APIToken,
    ): Result<List<Attestation>> =
        try {
            val model = APIRequestModel("holder-service/v1/attestation", APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    // asJsonObject throws on an array entry that is not a JSON object, and the
                    // catch below turns that into a failure.
                    response.result?.firstOrNull()?.let {
                        (it["attestations"]?.asJsonArray?.mapNotNull { item ->
                            item.asJsonObject.convertToModel(Attestation::class.java)
                        } ?: emptyList()).let {
                            Result.success(it)
                        }
                    } ?: Result.failure(
                        KS3Exception(
                            description = "Failed to get attestations",
                            serviceInfo = "Api for fetch attestations return empty result",
                        )
                    )
                }
                else -> {
                    Logger.e("callAPIGetAttestations: ${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Failed to get attestations",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Failed to get attestations",
                )
            )
        }

    /**
     * Posts the attestation JSON as given and returns the attestationId string from the first
     * result object.
     */
    suspend fun storeAttestation(data: JsonObject, token: APIToken): Result<String> =
        try {
            val model = APIRequestModel(
                "holder-service/v1/attestation",
                APIRequestMethod.POST,
                model = data,
            )
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    // A missing result or a missing attestationId field counts as a failure even
                    // when isSuccess is true.
                    response.result?.firstOrNull()?.get("attestationId")?.asString?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception(
                            description = "Fail make store attestation",
                            serviceInfo = "attestationId is null",
                        )
                    )
                }

                else -> {
                    Logger.e("callAPIStoreAttestation${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail make store attestation",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail make store attestation",
                )
            )
        }

    /**
     * Like register, this is sent with no bearer header and no refresh handling. The success value
     * is nullable. An empty result, or a conversion that yields null, still gives
     * Result.success(null), so callers must check the value as well as the Result.
     */
    suspend fun login(request: AuthLoginRequest): Result<AuthLoginResponse?> =
        try {
            val jsonObjectModel = request.convertObjectToJsonObject()
            val requestDetails = APIRequestModel(
                path = "ecosystem-portal/v1/auth/login",
                method = APIRequestMethod.POST,
                model = jsonObjectModel,
            )
            val response = networkManager.suspendPerformRequestAsJsonObject(
                model = requestDetails
            )
            when {
                // No check is made here that the response holds tokens; the check for them is left
                // to whoever reads the AuthLoginResponse.
                response.isSuccess -> {
                    Result.success(
                        response.result?.firstOrNull()?.convertToModel(AuthLoginResponse::class.java)
                    )
                }
                else -> {
                    Logger.e("callAPILoginEcosystemPortal${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail login to ecosystem portal",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            e.printStackTrace()
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail login to ecosystem portal",
                )
            )
        }

    /**
     * oobId is placed into the _oobid query parameter unchanged. The first result object is
     * returned as raw JSON, and an empty result gives a failure.
     */
    suspend fun receiveInvitation(token: APIToken, oobId: String): Result<JsonObject> =
        try {
            val model = APIRequestModel("system-service/v1/didcomm/oob/invitation?_oobid=$oobId", APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    response.result?.firstOrNull()?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request receive invitation link",
                        )
                    )
                }
                else -> {
                    Logger.e("callAPIMakeInvitationLink${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request receive invitation link",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e("callAPIReceiveInvitationMessage ${e.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail request receive invitation link",
                )
            )
        }

    /**
     * The same endpoint is called directly by retryOnUnauthorized to check the session. Here it
     * goes through performRequest, so an expired token is refreshed first. A success can carry
     * null when the result is empty or cannot be converted.
     */
    suspend fun getMe(token: APIToken): Result<AuthUserEcosystemPortalModel?> =
        try {
            val model = APIRequestModel(
                "ecosystem-portal/v1/auth/me",
                APIRequestMethod.GET,
            )
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    Result.success(
                        response.result?.firstOrNull()?.convertToModel(AuthUserEcosystemPortalModel::class.java)
                    )
                }
                else -> {
                    Logger.e("callAPILoginEcosystemPortal${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail call API get me",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            e.printStackTrace()
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail call API get me",
                )
            )
        }

    /**
     * Sends the serialized request with PATCH; only isSuccess decides the outcome, and the answer
     * body is ignored.
     */
    suspend fun updateOtpStatus(token: APIToken, request: OTPStatusRequest): Result<Unit> =
        try {
            val model = APIRequestModel(
                "ecosystem-portal/v1/auth/otp-status",
                APIRequestMethod.PATCH,
                model = request.convertObjectToJsonObject(),
            )
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    Result.success(Unit)
                }
                else -> {
                    Logger.e("callAPIUpdateOTPStatus${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail update OTP status",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            e.printStackTrace()
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail update OTP status",
                )
            )
        }

    /**
     * Success needs a non-null result list, and an empty list still counts. A null result gives a
     * KS3Exception built here. Only the request is inside the try block.
     */
    suspend fun changePassword(body: ChangePasswordBody, token: APIToken): Result<Unit> {
        val model = APIRequestModel(
            "ecosystem-portal/v1/auth/change-password",
            APIRequestMethod.POST,
            model = body.convertObjectToJsonObject(),
        )
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail call request on change passphrase")
        }
        return when {
            response.isSuccess -> {
                // The list contents are not read; they are only tested for presence.
                response.result?.let {
                    Result.success(Unit)
                } ?: Result.failure(
                    KS3Exception(
                        description = "Fail call request on change passphrase",
                        serviceInfo = "Response don't have result",
                    )
                )
            }
            else -> {
                Logger.e("Failed to send biometrics \"ecosystem-portal/v1/biometric-template/batch + ${response.error}")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail call request on  change passphrase",
                    )
                )
            }
        }
    }

    /**
     * body is a JsonElement, so an array or an object can be posted as is. The answer objects are
     * returned unparsed. A null result list fails with an exception built here rather than through
     * getKS3Exception.
     */
    suspend fun batchBiometricTemplates(body: JsonElement, token: APIToken): Result<List<JsonObject>> {
        val model = APIRequestModel(
            "ecosystem-portal/v1/biometric-template/batch",
            APIRequestMethod.POST,
            model = body,
        )
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail call request batch biometric templates")
        }
        return when {
            response.isSuccess -> {
                response.result?.let {
                    Result.success(it)
                } ?: Result.failure(
                    KS3Exception(
                        description = "Fail call request batch biometric templates",
                        serviceInfo = "Failed to send biometrics \"ecosystem-portal/v1/biometric-template/batch",
                    )
                )
            }
            else -> {
                Logger.e("Failed to send biometrics \"ecosystem-portal/v1/biometric-template/batch")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail call request batch biometric templates",
                    )
                )
            }
        }
    }

    /**
     * connectionId is appended as the last path segment unchanged. Success depends only on
     * isSuccess.
     */
    suspend fun deleteConnection(token: APIToken, connectionId: String): Result<Unit> =
        try {
            val model = APIRequestModel("ecosystem-portal/v1/connection/$connectionId", APIRequestMethod.DELETE)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    Result.success(Unit)
                }
                else -> {
                    Logger.e("Failed to delete connections \"ecosystem-portal/v1/connection")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail make request delete connection",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail make request delete connection",
                )
            )
        }

    /**
     * Replaces the attestation with the given id through PUT, sending data as the body. Only
     * isSuccess decides the outcome.
     */
    suspend fun updateAttestation(id: String, data: JsonObject, token: APIToken): Result<Unit> =
        try {
            val model = APIRequestModel("holder-service/v1/attestation/$id", APIRequestMethod.PUT, model = data)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    Result.success(Unit)
                }
                else -> {
                    Logger.e("callAPIUpdateAttestation${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail make request update attestation",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail make request update attestation",
                )
            )
        }

    /**
     * The success value can be null. An empty result and a parser failure, which getOrNull turns
     * into null, both give Result.success(null) rather than a failure. Callers therefore cannot
     * tell "no data" from "unparseable data" through the Result.
     */
    suspend fun getTrustedList(orgType: OrgType, token: APIToken, updatedAfter: String?): Result<List<CredentialIssuer>?> =
        try {
            // The updated_after query is added only when updatedAfter is neither null nor empty.
            // Example: null or "" gives holder-service/v1/trusted-list/ followed by
            // orgType.nameType, with no query string.
            val path = if (!updatedAfter.isNullOrEmpty()) {
                "holder-service/v1/trusted-list/${orgType.nameType}?updated_after=$updatedAfter"
            } else {
                "holder-service/v1/trusted-list/${orgType.nameType}"
            }

            // This local shadows the lazy field. The request, and any token refresh performRequest
            // starts for it, run on a freshly built manager, while the session check in
            // retryOnUnauthorized still uses the shared one.
            val networkManager = NetworkManager(APIHandler())
            val model = APIRequestModel(path, APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    // The first result object is handed whole to CredentialIssuerParser, and its
                    // Result is collapsed with getOrNull.
                    response.result?.firstOrNull()?.let { CredentialIssuerParser.parseCredentialIssuers(it).getOrNull() }.let {
                        Result.success(it)
                    }
                }
                else -> {
                    Logger.e("callAPIGetAttestations: ${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Failed request get trusted list",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Failed request get trusted list",
                )
            )
        }

    /**
     * Posts the body and reads instanceId and keyIds from the first result object. Example: an
     * object with instanceId "i1" and keyIds ["k1","k2"] gives CreateInstanceResponse("i1",
     * ["k1","k2"]). An object holding only keyIds gives a failure, because instanceId is required
     * and must be non-empty.
     */
    suspend fun createWalletInstance(body: JsonObject, token: APIToken): Result<CreateInstanceResponse> =
        try {
            val model = APIRequestModel("holder-service/v1/instance", APIRequestMethod.POST, model = body)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    val result = response.result?.firstOrNull()
                    val instanceId = result?.get("instanceId")?.asString
                    // keyIds is optional: a missing array gives null, not an empty list. Each
                    // entry is read with asString.
                    val keyIds = result?.get("keyIds")?.asJsonArray?.map { it.asString }
                    // An empty string is rejected here just like a missing field.
                    if (instanceId.isNullOrEmpty()) {
                        Result.failure(
                            KS3Exception(
                                "Fail make request create wallet instance",
                                "Failed to make APIMakeNewWalletInstance result without instanceId",
                            )
                        )
                    } else {
                        Result.success(
                            CreateInstanceResponse(
                                instanceId = instanceId,
                                keyIds = keyIds,
                            )
                        )
                    }
                }
                else -> {
                    Logger.e("callAPIMakeNewWalletInstance${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail make request create wallet instance",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail make request create wallet instance",
                )
            )
        }

    /**
     * did is placed into the path unchanged. The first result object is returned as the raw
     * document, and an empty result gives a failure.
     */
    suspend fun getDidDocument(token: APIToken, did: String): Result<JsonObject> =
        try {
            val model = APIRequestModel("verifiable-registry/v1/did/$did", APIRequestMethod.GET)
            val response = performRequest(networkManager, model, token)
            when {
                response.isSuccess -> {
                    response.result?.firstOrNull()?.let {
                        Result.success(it)
                    } ?: Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request get did document",
                        )
                    )
                }
                else -> {
                    Logger.e("callGetAPIDIDDocument${response.error}")
                    Result.failure(
                        KS3Exception.getKS3Exception(
                            error = response.error,
                            message = "Fail request get did document",
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e("callGetAPIDIDDocument ${e.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail request get did document",
                )
            )
        }

    /**
     * The first result object of the answer is returned as raw JSON.
     */
    suspend fun sendDidcommMessage(message: JsonObject, token: APIToken, silent: Boolean): Result<JsonObject> =
        try {
            // silent adds the X-Silent-Push header. performRequest then merges the Authorization
            // header into these headers; it does not replace them.
            val headers = if (silent) mapOf("X-Silent-Push" to "true") else emptyMap()
            val model = APIRequestModel(
                "system-service/v1/didcomm/messages",
                APIRequestMethod.POST,
                headers,
                model = message,
            )
            val response = performRequest(networkManager, model, token)
            // Success is decided only by whether the response carries a first result object;
            // isSuccess is not checked on this path.
            response.result?.firstOrNull()?.let {
                Result.success(it)
            } ?: Result.failure(
                KS3Exception.getKS3Exception(
                    error = response.error,
                    message = "Fail request send message",
                )
            )
        } catch (e: Exception) {
            Logger.e("send DIDComm message ${e.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Fail request send message",
                )
            )
        }

    // Sends the request with the given token; on a 401 either refreshes the tokens and repeats
    // the request, or checks the ecosystem portal session and logs the user out.
    private suspend fun performRequest(
        networkManager: NetworkManager,
        model: APIRequestModel,
        token: APIToken,
    ): ResponseModel {
        // Declared var because the refresh callback below replaces it with the response to the
        // resent request.
        var result: ResponseModel
        // The header map is merged into the model's own headers, so the model is changed in place.
        // When the callback later merges the new token, the Authorization entry is replaced rather
        // than duplicated, because both maps use the same key.
        model.headers += bearerHeaders(token.value)
        // Switched off for every request routed through here. register, login and the refresh
        // call, which skip this method, leave it as it is.
        model.useDefaultToken = false
        result = networkManager.suspendPerformRequestAsJsonObject(model = model)
        // Only a failed 401 is examined further. Any other status is returned unchanged, and so is
        // a 401 whose error is not a KS3NetworkRequestFailedException or carries no server
        // message.
        if (result.isFailure && result.statusCode == 401) {
            (result.error as? KS3NetworkRequestFailedException)?.messageFromServer?.let { messageFromServer ->
                when {
                    // Substring match on the server text. When the refresh cannot finish normally,
                    // the callback never runs and the original 401 response is returned.
                    // Exceptions thrown during the refresh escape to the calling method's try
                    // block.
                    messageFromServer.contains("Token expired") -> {
                        performWithTokenRefresh(networkManager, token) { newToken ->
                            model.headers += bearerHeaders(newToken.value)
                            result = networkManager.suspendPerformRequestAsJsonObject(model = model)
                        }
                    }
                    // This branch never resends the request. The original 401 is returned after
                    // the session check, which may log the user out.
                    messageFromServer.contains("Requester DID not found") -> {
                        retryOnUnauthorized(token) {
                            logoutUser()
                        }
                    }
                }
            }
        }
        // If neither message matched, the caller sees the first 401 response unchanged.
        return result
    }

    // Refreshes the ecosystem portal tokens and the service tokens, stores them and calls
    // tokenRequest with the new token of the same purpose as the expired one.
    private suspend fun performWithTokenRefresh(
        nm: NetworkManager,
        token: APIToken,
        tokenRequest: suspend (APIToken) -> Unit,
    ) {
        Logger.w("Token expired, refreshing token")
        // The refresh token is found by its purpose in the stored list. If none is stored, the
        // request is still sent, with refreshToken set to null.
        val refreshToken = getTokensList().firstOrNull { it.purpose == "REFRESH_ECOSYSTEM_PORTAL" }
        val body = JsonObject()
        body.addProperty("refreshToken", refreshToken?.value)
        val requestModel = APIRequestModel(
            "ecosystem-portal/v1/auth/refresh-token",
            APIRequestMethod.POST,
            model = body,
        )
        // Sent without a bearer header and without performRequest, so a failing refresh cannot
        // start another refresh through this method.
        val refreshTokenResponse = nm.suspendPerformRequestAsJsonObject(requestModel)
        // A rejected refresh logs the user out and returns without calling tokenRequest. The
        // caller of performRequest then gets its original 401.
        if (!refreshTokenResponse.isSuccess) {
            logoutUser()
            return
        }

        // If the body lacks either token, a KS3Exception is thrown. It escapes performRequest and
        // is turned into a failure by the catch in the public method.
        val authResponse = refreshTokenResponse.result?.firstOrNull()?.convertToModel(AuthLoginResponse::class.java)
        val ecosystemToken = APIToken(
            value = authResponse?.accessToken ?: throw KS3Exception("Failed to refresh access token: accessToken is null"),
            tokenType = TokenType.BEARER.typeName,
            purpose = "AUTHORIZATION_ECOSYSTEM_PORTAL",
        )
        val refreshTokenNew = APIToken(
            value = authResponse.refreshToken ?: throw KS3Exception("Failed to refresh access token: refreshToken is null"),
            tokenType = TokenType.REFRESH.typeName,
            purpose = "REFRESH_ECOSYSTEM_PORTAL",
        )
        // The new portal tokens are saved before the service tokens are fetched, so they stay
        // stored even if the next step fails or throws.
        saveTokensList(
            listOf(
                refreshTokenNew,
                ecosystemToken,
            )
        )

        // The return inside also leaves performWithTokenRefresh, because the lambda is inline. So
        // when fetching service tokens fails, tokenRequest is not called. A success with an empty
        // list goes on and reaches the throws below.
        getServiceTokens(ecosystemToken).also {
            if (it.isFailure) return
        }.getOrNull().let { serviceTokens ->
            val holderServiceToken = APIToken(
                value = serviceTokens?.firstOrNull { it.audience == ServiceTokenAudience.HOLDER_SERVICE.value }?.token ?: throw KS3Exception("Holder service token not found"),
                tokenType = "BEARER",
                purpose = "AUTHORIZATION_HOLDER_SERVICE",
            )
            val systemServiceToken = APIToken(
                value = serviceTokens.firstOrNull { it.audience == ServiceTokenAudience.SYSTEM_SERVICE.value }?.token ?: throw KS3Exception("System service token not found"),
                tokenType = "BEARER",
                purpose = "AUTHORIZATION_SYSTEM_SERVICE",
            )
            val verifiableRegistryToken = APIToken(
                value = serviceTokens.firstOrNull { it.audience == ServiceTokenAudience.VERIFIABLE_REGISTRY.value }?.token ?: throw KS3Exception("Verifiable registry token not found"),
                tokenType = "BEARER",
                purpose = "AUTHORIZATION_VERIFIABLE_REGISTRY",
            )
            // All three audiences must be present. A missing one throws before this save, so the
            // three service tokens are stored together or not at all.
            saveTokensList(
                listOf(
                    holderServiceToken,
                    systemServiceToken,
                    verifiableRegistryToken
                )
            )

            // Picks the newly issued token with the same purpose as the one that expired. Example:
            // an expired AUTHORIZATION_SYSTEM_SERVICE token is replaced by systemServiceToken for
            // the resend. A purpose not listed here resends with the old token.
            when (token.purpose) {
                "AUTHORIZATION_ECOSYSTEM_PORTAL" -> ecosystemToken
                "AUTHORIZATION_HOLDER_SERVICE" -> holderServiceToken
                "AUTHORIZATION_SYSTEM_SERVICE" -> systemServiceToken
                "AUTHORIZATION_VERIFIABLE_REGISTRY" -> verifiableRegistryToken
                else -> token
            }.let { newToken ->
                tokenRequest(newToken)
            }
        }
    }

    // Checks the session at the ecosystem portal and runs block only if it answers 401.
    private suspend fun retryOnUnauthorized(token: APIToken, block: suspend () -> Unit) {
        try {
            // Uses the same token that got the 401, not necessarily a portal token, and bypasses
            // performRequest. This check therefore cannot start a refresh or another check.
            val authCheckModel = APIRequestModel("ecosystem-portal/v1/auth/me", APIRequestMethod.GET)
            authCheckModel.headers += bearerHeaders(token.value)
            authCheckModel.useDefaultToken = false

            val authResult = networkManager.suspendPerformRequestAsJsonObject(authCheckModel)
            // Returns without running block unless the check itself fails with 401. Example: an
            // answer of 200 or 500 leaves the user signed in.
            if (!authResult.isFailure || authResult.statusCode != 401) return

            Logger.e("callAPILoginEcosystemPortal${authResult.error}")
            block()
        } catch (e: Exception) {
            // Exceptions from the check or from block are logged and swallowed, so performRequest
            // goes on to return the original response.
            Logger.e(e.message ?: "")
        }
    }

    /**
     * Posts the cryptograph JSON to the path getCryptographs reads from. Success depends only on
     * isSuccess, and only the request sits inside the try block.
     */
    suspend fun updateCryptograph(body: JsonObject, token: APIToken): Result<Unit> {
        val model = APIRequestModel(
            "ecosystem-portal/v1/biometric-template/cryptograph",
            APIRequestMethod.POST,
            model = body,
        )
        val response = try {
            performRequest(networkManager, model, token)
        } catch (e: Exception) {
            return requestFailure(e, "Fail call request update cryptograph")
        }
        return when {
            response.isSuccess -> {
                Result.success(Unit)
            }
            else -> {
                Logger.e("Failed to send cryptographs \"ecosystem-portal/v1/biometric-template/cryptograph")
                Result.failure(
                    KS3Exception.getKS3Exception(
                        error = response.error,
                        message = "Fail call request update cryptograph",
                    )
                )
            }
        }
    }

    /**
     * A null value is inserted as text, giving the header value "Bearer null".
     */
    private fun bearerHeaders(value: String?): Map<String, String> =
        mapOf("Authorization" to "Bearer $value")

    /**
     * As in sendDidcommMessage, success depends only on a first result object being present;
     * isSuccess is not checked. That object is returned as raw JSON.
     */
    suspend fun registerPushNotification(body: JsonObject, token: APIToken): Result<JsonObject> =
        try {
            val model = APIRequestModel("holder-service/v1/push-notifications", APIRequestMethod.POST, model = body)
            val response = performRequest(networkManager, model, token)
            response.result?.firstOrNull()?.let {
                Result.success(it)
            } ?: Result.failure(
                KS3Exception.getKS3Exception(
                    error = response.error,
                    message = "Failed register for push notification",
                )
            )
        } catch (e: Exception) {
            Logger.e("Register push-notification ${e.message}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    error = e,
                    message = "Failed register for push notification",
                )
            )
        }

    /** A request that threw (e.g. while refreshing the token) is logged and returned as a failure. */
    private fun requestFailure(e: Exception, message: String): Result<Nothing> {
        // Result<Nothing> fits any Result<T> return type, because Result is covariant in T. The
        // callers can therefore return it straight from their catch blocks.
        Logger.e(e.message ?: "")
        return Result.failure(KS3Exception.getKS3Exception(error = e, message = message))
    }

    companion object {
        @Volatile
        var instance: Ks3ApiClient? = null

        /**
         * Double-checked: the unlocked read avoids synchronizing once a client exists, and the
         * second read inside the lock stops two threads from each building one. The callbacks are
         * used only by the call that creates the client; later calls get the existing client with
         * its original callbacks. instance is a public var, so code outside can replace or clear
         * it.
         */
        fun getInstance(
            saveTokens: suspend (List<APIToken>) -> Unit,
            getTokens: () -> List<APIToken>,
            logoutUser: suspend () -> Unit,
        ): Ks3ApiClient =
            instance ?: synchronized(this) {
                instance
                    ?: Ks3ApiClient(saveTokens, getTokens, logoutUser).also { instance = it }
            }
    }
}
