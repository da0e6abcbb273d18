/*
 * Lists connection kinds with the strings stored for them.
 */
package com.evtavio.ks3common.data

enum class ConnectionType(val typeName: String) {
    USER("user"),
    ORGANIZATION("organization");

    companion object {
        /**
         * Exact, case-sensitive match, where null or unknown input gives null.
         */
        fun fromTypeName(typeName: String?) = ConnectionType.entries.firstOrNull {
            it.typeName == typeName
        }
    }
}
