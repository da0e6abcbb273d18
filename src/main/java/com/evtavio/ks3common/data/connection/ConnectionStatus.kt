/*
 * Connection states with their string names.
 */
package com.evtavio.ks3common.data.connection

enum class ConnectionStatus(val typeName: String) {
    ACTIVE("active"), INACTIVE("inactive");

    companion object {
        /**
         * Case-sensitive match; null or unknown names give null.
         */
        fun fromTypeName(typeName: String?): ConnectionStatus? =
            entries.find { it.typeName == typeName }
    }
}
