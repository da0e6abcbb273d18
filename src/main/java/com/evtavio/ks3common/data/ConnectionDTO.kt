/*
 * Gson-serialized form of a connection, with conversions in both directions. The DTO carries no
 * status, so the caller must supply one when turning it back into a Connection.
 */
package com.evtavio.ks3common.data

import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.data.connection.ConnectionStatus

data class ConnectionDTO(
    @SerializedName("id") val nfid: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("thumbnailBase64") val thumbnailBase64: String?,
    @SerializedName("type") val type: String?) {

    companion object {
        /**
         * A null id or name becomes an empty string and a null type becomes "user". The second
         * NFIDData argument is always "main".
         */
        fun ConnectionDTO.toConnection(connectionStatus: ConnectionStatus) = Connection(
            nfidData = NFIDData(nfid.orEmpty(), "main"),
            name = name.orEmpty(),
            thumbnailBase64 = thumbnailBase64,
            connectionStatus = connectionStatus.typeName,
            type = type ?: ConnectionType.USER.typeName,
        )

        /**
         * Keeps only nfidData.value, so connectionStatus and the second NFIDData field are lost. A
         * round trip restores them from the caller's status and "main".
         */
        fun Connection.toConnectionDTO() = ConnectionDTO(
            nfid = nfidData.value,
            name = name,
            thumbnailBase64 = thumbnailBase64,
            type = type
        )
    }

}
