package cytebex

import android.app.Application
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.network.APIToken
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The cloud client against a local server that answers the backend paths it calls. The SDK
 * config a successful start leaves behind points the client at that server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Ks3ApiClientTest {
    companion object {
        val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

        private val attestation = """{"attestations":[{"attestationId":"att-7","credentialSubjectType":"PID",
            |"status":"ACTIVE","format":"sd-jwt","data":"eyJ"}]}""".trimMargin()
        private val serviceTokens = """[{"audience":"holder_service","token":"holder-2"},
            |{"audience":"system_service","token":"system-2"},{"audience":"verifiable_registry","token":"registry-2"}]""".trimMargin()

        val server: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    val auth = exchange.requestHeaders.getFirst("Authorization")
                    requests += "${exchange.requestMethod} ${exchange.requestURI.path} $auth"
                    val (code, body) = when (exchange.requestURI.path) {
                        "/holder-service/v1/attestation" ->
                            if (auth == "Bearer holder-expired") 401 to """{"error":"Token expired"}""" else 200 to attestation
                        "/ecosystem-portal/v1/auth/refresh-token" -> 200 to """{"accessToken":"portal-2","refreshToken":"refresh-2"}"""
                        "/ecosystem-portal/v1/auth/service-token" -> 200 to serviceTokens
                        else -> 404 to """{"error":"Not found"}"""
                    }
                    val bytes = body.toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(code, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                start()
            }
        }
    }

    private val stored = mutableListOf(APIToken("refresh-1", "REFRESH", "REFRESH_ECOSYSTEM_PORTAL"))
    private val client = Ks3ApiClient({ stored += it }, { stored.toList() }, {})

    @Before
    fun setUp() {
        EdgeWalletSDKConfigHolder.initialize(EdgeWalletSDKConfig(baseKS3Url = "http://127.0.0.1:${server.address.port}/"))
        requests.clear()
    }

    @Test
    fun storedTokenIsSentAsBearerAndTheAnswerParsed() = runBlocking {
        val result = client.getAttestations(APIToken("holder-1", "BEARER", "AUTHORIZATION_HOLDER_SERVICE"))

        assertEquals(listOf("GET /holder-service/v1/attestation Bearer holder-1"), requests)
        assertEquals("att-7", result.getOrThrow().single().attestationId)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRetriedOnce() = runBlocking {
        val result = client.getAttestations(APIToken("holder-expired", "BEARER", "AUTHORIZATION_HOLDER_SERVICE"))

        assertEquals(
            listOf(
                "GET /holder-service/v1/attestation Bearer holder-expired",
                "POST /ecosystem-portal/v1/auth/refresh-token null",
                "POST /ecosystem-portal/v1/auth/service-token Bearer portal-2",
                "GET /holder-service/v1/attestation Bearer holder-2",
            ),
            requests
        )
        assertEquals("att-7", result.getOrThrow().single().attestationId)
        assertTrue(stored.any { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" && it.value == "holder-2" })
    }
}
