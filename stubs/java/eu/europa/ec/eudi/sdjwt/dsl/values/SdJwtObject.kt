// Stands in for eudi-lib-jvm-sdjwt-kt's dsl.values API (DisclosableValue, SdJwtObject, SdJwtObjectBuilder,
// factory), which the served 0.9.0/0.10.0 lack: the members draderel/SdJwtHelper calls, building the
// claims of an SD-JWT as plain or selectively disclosable JSON values.
package eu.europa.ec.eudi.sdjwt.dsl.values

import eu.europa.ec.eudi.sdjwt.dsl.Disclosable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

sealed interface DisclosableValue<out K, out A> {
    data class Id<out K, out A>(val value: A) : DisclosableValue<K, A>
}

typealias SdJwtElement = Disclosable<DisclosableValue<String, JsonElement>>

class SdJwtObject(val content: Map<String, SdJwtElement>)

class SdJwtObjectBuilder(val elements: MutableMap<String, SdJwtElement>) {

    /** A claim in plain view. */
    fun claim(name: String, value: Any?) {
        elements[name] = Disclosable.NeverSelectively(DisclosableValue.Id(toJson(value)))
    }

    /** A selectively disclosable claim: only its digest is signed, the value goes into a disclosure. */
    fun sdClaim(name: String, value: Any?) {
        elements[name] = Disclosable.AlwaysSelectively(DisclosableValue.Id(toJson(value)))
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        // Gson trees and other values are carried over through their JSON text.
        else -> Json.parseToJsonElement(value.toString())
    }
}

object factory {
    fun obj(elements: Map<String, SdJwtElement>): SdJwtObject = SdJwtObject(LinkedHashMap(elements))
}
