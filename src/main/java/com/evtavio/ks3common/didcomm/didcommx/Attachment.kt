package com.evtavio.ks3common.didcomm.didcommx

import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException

/**
 * A DIDComm message attachment. Its data is inline JSON, base64 text or links.
 */
data class Attachment(
    @SerializedName("id") val id: String,
    @SerializedName("data") val data: Data,
    @SerializedName("description") val description: String? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("lastmod_time") val lastModTime: Long? = null,
    @SerializedName("byte_count") val byteCount: Long? = null,
) {
    sealed interface Data {
        fun toJSONObject(): Map<String, Any?>

        data class Json(
            @SerializedName("json") val json: Map<String, Any?>?,
            @SerializedName("hash") val hash: String? = null,
            @SerializedName("jws") val jws: Map<String, Any?>? = null,
        ) : Data {
            override fun toJSONObject(): Map<String, Any?> =
                mapOf("json" to json, "hash" to hash, "jws" to jws).filterValues { it != null }

            companion object {
                @Suppress("UNCHECKED_CAST")
                fun parse(json: Map<String, Any?>): Json = Json(
                    json = json["json"] as? Map<String, Any?>,
                    hash = json["hash"] as? String,
                    jws = json["jws"] as? Map<String, Any?>,
                )
            }
        }

        data class Base64(
            @SerializedName("base64") val base64: String,
            @SerializedName("hash") val hash: String? = null,
            @SerializedName("jws") val jws: Map<String, Any?>? = null,
        ) : Data {
            override fun toJSONObject(): Map<String, Any?> =
                mapOf("base64" to base64, "hash" to hash, "jws" to jws).filterValues { it != null }
        }

        data class Links(
            @SerializedName("links") val links: List<String>,
            @SerializedName("hash") val hash: String,
            @SerializedName("jws") val jws: Map<String, Any?>? = null,
        ) : Data {
            override fun toJSONObject(): Map<String, Any?> =
                mapOf("links" to links, "hash" to hash, "jws" to jws).filterValues { it != null }
        }

        companion object {
            @Suppress("UNCHECKED_CAST")
            fun parse(json: Map<String, Any?>): Data = when {
                json.containsKey("json") -> Json.parse(json)
                json["base64"] is String -> Base64(json["base64"] as String, json["hash"] as? String, json["jws"] as? Map<String, Any?>)
                json["links"] is List<*> && json["hash"] is String ->
                    Links((json["links"] as List<*>).map { it.toString() }, json["hash"] as String, json["jws"] as? Map<String, Any?>)
                else -> throw MalformedMessageException("Unknown attachment data")
            }
        }
    }

    fun toJSONObject(): Map<String, Any?> = mapOf(
        "id" to id,
        "data" to data.toJSONObject(),
        "description" to description,
        "filename" to filename,
        "media_type" to mediaType,
        "format" to format,
        "lastmod_time" to lastModTime,
        "byte_count" to byteCount,
    ).filterValues { it != null }

    class Builder(private val id: String, private val data: Data) {
        private var format: String? = null
        private var mediaType: String? = null

        fun format(format: String?) = apply { this.format = format }
        fun mediaType(mediaType: String?) = apply { this.mediaType = mediaType }
        fun build() = Attachment(id = id, data = data, mediaType = mediaType, format = format)
    }

    companion object {
        fun builder(id: String, data: Data) = Builder(id, data)

        @Suppress("UNCHECKED_CAST")
        fun parse(json: Map<String, Any?>): Attachment {
            val id = json["id"] as? String ?: throw MalformedMessageException("The attachment has no 'id'")
            val data = json["data"] as? Map<String, Any?> ?: throw MalformedMessageException("The attachment '$id' has no 'data'")
            return Attachment(
                id = id,
                data = Data.parse(data),
                description = json["description"] as? String,
                filename = json["filename"] as? String,
                mediaType = json["media_type"] as? String,
                format = json["format"] as? String,
                lastModTime = (json["lastmod_time"] as? Number)?.toLong(),
                byteCount = (json["byte_count"] as? Number)?.toLong(),
            )
        }
    }
}
