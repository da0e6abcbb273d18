package com.evtavio.holderservice.otp

import android.app.Application
import android.os.Looper
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** OTP generation and validation against a local OTP service that issues one code per identifier. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpManagerTest {
    private lateinit var server: HttpServer
    private val issued = mutableMapOf<String, String>()

    @Before
    fun startService() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/otp-service/api/v1/otp/") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
            val id = request.get("identifier").asString
            val authorized = exchange.requestHeaders.getFirst("Authorization") == "Bearer token-1"
            val ok = authorized && when (exchange.requestURI.path.substringAfterLast('/')) {
                "generate" -> { issued[id] = "482913"; true }
                else -> issued[id] == request.get("otp")?.asString
            }
            val answer = """{"status":"${if (ok) "SUCCESS" else "FAILED"}"}""".toByteArray()
            exchange.sendResponseHeaders(if (authorized) 200 else 401, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    @After
    fun stopService() = server.stop(0)

    private val manager get() = OtpManager("http://127.0.0.1:${server.address.port}/otp-service/api/v1/")

    private fun await(call: ((Boolean) -> Unit, (Throwable) -> Unit) -> Unit): Any? {
        var outcome: Any? = null
        call({ outcome = it }, { outcome = it })
        repeat(500) {
            if (outcome != null) return outcome
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome
    }

    @Test
    fun validateAcceptsTheIssuedCodeAndRefusesAnother() {
        assertEquals(true, await { ok, err -> manager.generateOTP("fin-1", "token-1", ok, err) })
        assertEquals(false, await { ok, err -> manager.verifyOTP("fin-1", "000000", "token-1", ok, err) })
        assertEquals(true, await { ok, err -> manager.verifyOTP("fin-1", "482913", "token-1", ok, err) })
    }

    @Test
    fun aRefusedTokenIsReportedAsAnError() {
        val outcome = await { ok, err -> manager.generateOTP("fin-1", "other-token", ok, err) }
        assert(outcome is Throwable) { "expected an error, got $outcome" }
    }
}
