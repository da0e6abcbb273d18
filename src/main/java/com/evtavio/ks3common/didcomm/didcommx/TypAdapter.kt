package com.evtavio.ks3common.didcomm.didcommx

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter writing a Typ as its media type string ("application/didcomm-plain+json") and back.
 */
class TypAdapter : JsonSerializer<Typ>, JsonDeserializer<Typ> {
    override fun serialize(src: Typ, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.typ)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Typ =
        Typ.parse(json.asString)
}
