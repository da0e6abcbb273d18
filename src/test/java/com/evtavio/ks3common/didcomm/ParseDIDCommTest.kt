package com.evtavio.ks3common.didcomm

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.evtavio.ks3common.didcomm.didcommx.Attachment
import com.evtavio.ks3common.didcomm.didcommx.Typ
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import org.junit.Assert.assertEquals
import org.junit.Test

class ParseDIDCommTest {
    private val json = """{"id":"1","typ":"application/didcomm-plain+json","type":"https://messaging.example/2.0/workflow_request",
        "from":"did:nfid:1","to":["did:nfid:2"],"created_time":1744000459,"body":{"workflowId":"w"},
        "attachments":[{"id":"a","data":{"json":{"k":"v"}},"media_type":"application/json","format":"custom-data"}],
        "thid":"t","x-extra":"kept"}"""

    @Test
    fun messageParsesAndWritesBackTheSameJson() {
        val message = ParseDIDComm.parseMessage(JsonParser.parseString(json).asJsonObject)
        assertEquals(Typ.Plaintext, message.typ)
        assertEquals("t", message.thid)
        assertEquals(mapOf("k" to "v"), (message.attachments!!.single().data as Attachment.Data.Json).json)
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(Gson().toJson(message.toJSONObject())))
    }

    @Test(expected = MalformedMessageException::class)
    fun messageWithoutBodyIsMalformed() {
        ParseDIDComm.parseMessage(JsonParser.parseString("""{"id":"1","type":"t"}""").asJsonObject)
    }
}
