/*
 * Builds and reads DIDComm messages and their JSON attachments through the didcommx builders. A
 * message is made in two steps: makeMessageBuilder fills id, body, type, sender, recipients and a
 * creation time, then createMessage stamps the time again and builds it, so the caller can still
 * change the builder between the two calls. makeAttachment wraps any data model as a JSON
 * attachment, and getAttachmentDataByFormatType reads such data back by its format.
 */
package com.evtavio.ks3edgewallet.core.didcomm

import com.google.gson.JsonObject
import com.evtavio.ks3common.didcomm.DidCommAttachmentFormatType
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Attachment
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.MessageBuilder
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.extensions.toMap
import java.util.UUID

object DIDCommMessage {
    /**
     * Media type set on every attachment that makeAttachment builds.
     */
    private const val defMediaJsonType = "application/json"

    fun getAttachmentDataByFormatType(
        message: Message,
        format: DidCommAttachmentFormatType
    ): JsonObject? {
        // Takes the first attachment whose format string equals the requested one. It returns null
        // when there are no attachments or no match, and also when any step throws; the exception
        // is printed and not passed on.
        return try {
            val attachment = message.attachments?.find { it.format == format.format }
            // The attachment data goes to JSON, is parsed as the Json data variant, and only its
            // json content is kept, so data of another kind throws and ends in null.
            val attachmentData = attachment?.data?.toJSONObject()
                ?.let { Attachment.Data.Json.parse(it).json }
            val dataJson = attachmentData
                ?.let { convertObjectToJsonObject(it) }
            dataJson
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun makeAttachment(
        dataModel: Any,
        didCommAttachmentFormatType: DidCommAttachmentFormatType? = DidCommAttachmentFormatType.DIDCommAttachmentCustomDataFormat
    ): Attachment = try {
        // The data model is turned into a JsonObject and then a map for the Json data variant,
        // with a random UUID as id. Unlike the lookup above, failures are printed and rethrown.
        // The format is null when the caller passes null.
        Attachment.builder(
            id = UUID.randomUUID().toString(),
            data = Attachment.Data.Json(
                convertObjectToJsonObject(
                    dataModel
                ).toMap()
            )
        )
            .format(didCommAttachmentFormatType?.format)
            .mediaType(defMediaJsonType)
            .build()
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }

    fun makeMessageBuilder(
        toDid: List<String>,
        fromDid: String,
        body: JsonObject,
        messageType: DidCommMessageType
    ): MessageBuilder = try {
        // The id is a random UUID and the body is copied into a map; the creation time set here,
        // in UTC seconds, is replaced by createMessage.
        Message.builder(
            id = UUID.randomUUID().toString(),
            body = body.toMap(),
            type = messageType.type
        ).from(fromDid)
            .to(toDid)
            .createdTime(currentTimeUTCSeconds())
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }

    fun createMessage(messageBuilder: MessageBuilder): Message = try {
        // Restamps the time so that a builder kept for a while carries the moment of building, not
        // of setup.
        messageBuilder.createdTime(currentTimeUTCSeconds())
        messageBuilder.build()
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }

    /**
     * Declared inside the object, so callers outside it need the object in scope, as with
     * with(DIDCommMessage), to use this extension.
     */
    fun Message.convertToJsonObject(): JsonObject = convertObjectToJsonObject(toJSONObject())
}
