/*
 * Helpers that move values between Kotlin objects, JSON text, Gson trees, kotlinx.serialization
 * trees and plain maps and lists. Most of them wrap a Gson call in try/catch, print the stack
 * trace and return an empty JsonObject or null instead of throwing, so callers must read empty or
 * null as failure. Sorted output goes from convertToJsonString through sortJson, which reorders
 * object keys in place and then pretty-prints. The number-normalizing parsers rewrite whole-number
 * fields as Long, and toMap and toList do the same for plain values. No Gson instance is kept
 * between calls.
 */
package com.evtavio.ks3common.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * If the object serializes to something other than a JSON object, such as a list or a string,
 * asJsonObject throws and the caller gets an empty JsonObject.
 */
fun Any.convertObjectToJsonObject(): JsonObject {
    return try {
        JsonParser.parseString(Gson().toJson(this)).asJsonObject
    } catch (e: Exception) {
        e.printStackTrace()
        JsonObject()
    }
}

/**
 * The JvmName keeps this function from clashing on the JVM with the extension above, since both
 * would otherwise compile to the same static method taking one Object.
 */
@JvmName("convertObjectToJsonObjectOf")
fun convertObjectToJsonObject(obj: Any): JsonObject = obj.convertObjectToJsonObject()

fun Any.convertObjectToSortedJsonObject(): JsonObject {
    return try {
        // If the object does not serialize to a JSON object, the failure lands in the catch and
        // the result is an empty JsonObject.
        JsonParser.parseString(convertToSortedJsonString()).asJsonObject
    } catch (e: Exception) {
        e.printStackTrace()
        JsonObject()
    }
}

/**
 * The inferred return type is String?, which is null when serialization throws.
 */
fun List<Any>.convertListObjectToJson()= try {
    Gson().toJson(this)
} catch (e: Exception) {
    e.printStackTrace()
    null
}

fun String.convertToJsonObject(): JsonObject {
    return try {
        JsonParser.parseString(this).asJsonObject
    } catch (e: Exception) {
        e.printStackTrace()
        JsonObject()
    }
}

/**
 * A top-level array or primitive, or malformed text, yields an empty JsonObject. Values are
 * replaced through setValue while iterating, which does not change the key set. For example
 * {"a":3} gives Long 3, but "3.0" fails toLongOrNull, so {"a":3.0} keeps its parsed number.
 */
fun String.convertStringJsonToJsonObject(): JsonObject {
    return try {
        val jsonElement = JsonParser.parseString(this)
        val jsonObject = if (jsonElement.isJsonObject()) {
            jsonElement.asJsonObject.apply {
                entrySet().forEach {
                    if (it.value.isJsonPrimitive && it.value.asJsonPrimitive.isNumber) {
                        // Whole numbers that fit a long are stored as Long; other numbers keep their
                        // parsed form. Only top-level fields are rewritten; numbers inside nested
                        // objects or arrays keep their parsed form.
                        it.value.asString.toLongOrNull()?.let { l -> it.setValue(Gson().toJsonTree(l)) }
                    }
                }
            }
        } else JsonObject()
        jsonObject
    } catch (e: Exception) {
        e.printStackTrace()
        JsonObject()
    }
}

/**
 * The result is the parsed object or array with number fields rewritten in place. A primitive, a
 * JSON null or malformed text gives an empty JsonObject instead.
 */
fun String.convertStringJsonToJsonElement(): JsonElement {
    return try {
        val jsonElement = JsonParser.parseString(this)
        val returnedElement = if (jsonElement.isJsonObject) {
            jsonElement.asJsonObject.apply {
                entrySet().forEach {
                    if (it.value.isJsonPrimitive && it.value.asJsonPrimitive.isNumber) {
                        it.value.asString.toLongOrNull()?.let { l -> it.setValue(Gson().toJsonTree(l)) }
                    }
                }
            }
        } else if (jsonElement.isJsonArray) {
            jsonElement.asJsonArray.apply {
                val array = JsonArray(size())
                this.forEach { jsonIt ->
                    if (!jsonIt.isJsonObject) {
                        array.add(jsonIt)
                        return@forEach
                    }
                    // Only object items of the array have their top-level number fields converted.
                    // Primitive and array items go through unchanged.
                    val itemObject = jsonIt.asJsonObject
                    itemObject.entrySet().forEach {
                        if (it.value.isJsonPrimitive && it.value.asJsonPrimitive.isNumber) {
                            it.value.asString.toLongOrNull()?.let { l -> it.setValue(Gson().toJsonTree(l)) }
                        }
                    }
                    array.add(itemObject)
                }
            }
        } else JsonObject()
        returnedElement
    } catch (e: Exception) {
        e.printStackTrace()
        JsonObject()
    }
}

/**
 * A missing field or unparsable text ends in the catch and returns null.
 */
fun String.extractStringFiledFromJsonObject(fieldName: String): String? {
    return try {
        JSONObject(this).getString(fieldName)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Any.convertToJsonString(): String? {
    return try {
        Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Gson accepts only certain adapter kinds as the second value of the pair. Any other value makes
 * registerTypeAdapter throw, which returns null here.
 */
fun Any.convertToJsonStringWithAdapter(pairAdapters: Pair<Type, Any>): String? {
    return try {
        val gson = GsonBuilder().registerTypeAdapter(pairAdapters.first, pairAdapters.second).create()
        gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Nothing is caught here, so malformed or non-object input throws to the caller. Because of
 * pretty-printing, the output contains newlines and indentation.
 */
fun sortJson(jsonString: String): String {
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    val jsonElement: JsonObject = gson.fromJson(jsonString, JsonObject::class.java)
    sortJsonObject(jsonElement)
    return gson.toJson(jsonElement)
}

private fun sortJsonObject(jsonObject: JsonObject) {
    // The entries are sorted into a separate list before clearing, because clearing first would
    // lose them. Re-adding in sorted order works because Gson's JsonObject keeps insertion order.
    // Keys compare by String order, so "B" comes before "a". For example {"b":1,"a":{"d":2,"c":3}}
    // becomes {"a":{"c":3,"d":2},"b":1}.
    val entries = jsonObject.entrySet().sortedBy { it.key }
    jsonObject.entrySet().clear()
    for ((key, value) in entries) {
        if (value.isJsonObject) {
            sortJsonObject(value.asJsonObject)
        } else if (value.isJsonArray) {
            // Array order is kept and only object elements are sorted. Arrays nested directly
            // inside arrays are not descended into.
            for(element in value.asJsonArray) {
                if (element.isJsonObject) {
                    sortJsonObject(element.asJsonObject)
                }
            }
        }
        jsonObject.add(key, value)
    }
}

fun Any.convertToSortedJsonString(): String? {
    return try {
        // Both a failed serialization and an exception from sortJson, for example when the value
        // serializes to an array, end as null.
        convertToJsonString()?.let { sortJson(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> String.convertToModel(classOfT: Class<T>): T? {
    return try {
        // The result is also null when Gson yields null, for example for empty text.
        Gson().fromJson(this, classOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> JsonObject.convertToModel(classOfT: Class<T>): T? {
    return try {
        Gson().fromJson(this, classOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> String.convertToListModel(classOfT: Class<T>): List<T>? {
    return try {
        // getParameterized builds List<T> at runtime. With the plain List type, Gson would produce
        // map items instead of T.
        Gson().fromJson(this, TypeToken.getParameterized(List::class.java, classOfT).type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The conversion is recursive and not guarded, so an unexpected element type throws
 * IllegalArgumentException. associate keeps the object key order.
 */
fun JsonElement.toJsonElementKotlinx(): kotlinx.serialization.json.JsonElement {
    return when (this) {
        is JsonNull -> kotlinx.serialization.json.JsonNull
        is JsonPrimitive -> when {
            isBoolean -> kotlinx.serialization.json.JsonPrimitive(asBoolean)
            isNumber -> kotlinx.serialization.json.JsonPrimitive(asNumber)
            isString -> kotlinx.serialization.json.JsonPrimitive(asString)
            else -> kotlinx.serialization.json.JsonPrimitive(toString())
        }

        is JsonObject -> kotlinx.serialization.json.JsonObject(entrySet().associate { (k, v) -> k to v.toJsonElementKotlinx() })
        is JsonArray -> kotlinx.serialization.json.JsonArray(map { it.toJsonElementKotlinx() })
        else -> throw IllegalArgumentException("Unknown Gson JsonElement: $this")
    }
}


fun Map<String, JsonElement>.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    entries.forEach {
        // Gson's JsonObject.add stores a null value as JsonNull.
        jsonObject.add(it.key, it.value)
    }
    return jsonObject
}

/**
 * Fields holding JSON null are left out, so an absent key and a null field look the same. For
 * example {"a":null,"b":2,"c":2.5} becomes {b=2L, c=2.5}.
 */
fun JsonObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    this.entrySet().forEach { (key, value) ->
        if (!value.isJsonNull) {
            val v: Any? = when {
                value.isJsonObject -> value.asJsonObject.toMap()
                value.isJsonArray -> value.asJsonArray.toList()
                value.isJsonPrimitive -> {
                    value.asJsonPrimitive.let { p ->
                        when {
                            p.isBoolean -> p.asBoolean
                            // Whole numbers in object fields that fit a long become Long, other
                            // numbers Double; toList treats numbers inside arrays the same way.
                            p.isNumber -> p.asString.toLongOrNull() ?: p.asDouble
                            else -> p.asString
                        }
                    }
                }
                else -> value.toString()
            }
            map[key] = v
        }
    }
    return map
}

/**
 * Unlike toMap, nulls are not dropped here. A JSON null element reaches the toString branch and
 * becomes the string "null", so [1,null] gives [1L, "null"].
 */
fun JsonArray.toList(): List<Any?> = map { e: JsonElement ->
    when {
        e.isJsonObject -> e.asJsonObject.toMap()
        e.isJsonArray -> e.asJsonArray.toList()
        e.isJsonPrimitive -> e.asJsonPrimitive.let { p ->
            when {
                p.isBoolean -> p.asBoolean
                p.isNumber -> p.asString.toLongOrNull() ?: p.asDouble
                else -> p.asString
            }
        }
        else -> e.toString()
    }
}

/**
 * A primitive returns its text, so the number 5 gives "5" and true gives "true". A nested object
 * returns its compact JSON. An array, a JSON null or an absent field returns null.
 */
fun JsonObject.extractStringIfExist(nameOfField: String): String? {
    return try {
        if (has(nameOfField)) {
            val value = get(nameOfField);
            when {
                value is JsonNull -> null
                value is JsonPrimitive -> value.asString
                value is JsonObject -> value.asJsonObject.toString()
                else -> null
            }
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
