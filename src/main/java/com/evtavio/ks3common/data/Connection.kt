/*
 * Describes a contact by its NFID data, name, optional thumbnail and stored status and type
 * strings, with two fixed sample instances. Status and type stay as raw strings and are resolved
 * to enums only on demand.
 */
package com.evtavio.ks3common.data

import com.evtavio.ks3common.data.connection.ConnectionStatus

data class Connection(
    val nfidData: NFIDData,
    val name: String,
    val thumbnailBase64: String?,
    val connectionStatus: String? = ConnectionStatus.ACTIVE.typeName,
    val type: String? = ConnectionType.USER.typeName) {

    /**
     * Falls back to ACTIVE whenever ConnectionStatus.fromTypeName gives null, which is the same
     * status the constructor assumes by default.
     */
    fun getConnectionStatus() = ConnectionStatus.fromTypeName(connectionStatus) ?: ConnectionStatus.ACTIVE

    companion object {
        const val DEF_NAME = "No Name"

        /**
         * Sample organization connection with no thumbnail, whose status takes the ACTIVE default.
         */
        val demo1 = Connection(
            nfidData = NFIDData("did:nfid:0000000000000001", "main"),
            name = "Organization",
            thumbnailBase64 = null,
            type = ConnectionType.ORGANIZATION.typeName,
        )
        /**
         * Sample user connection, which also keeps the default ACTIVE status.
         */
        val demo2 = Connection(
            nfidData = NFIDData("did:nfid:0000000000000002", "main"),
            name = "Emily",
            thumbnailBase64 = "https://mxface.ai/AssetsNew/images/face_detect/face_detection.png",
            type = ConnectionType.USER.typeName,
        )
    }
}
