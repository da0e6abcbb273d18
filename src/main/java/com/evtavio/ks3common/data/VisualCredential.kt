/*
 * Pairs a visual credential's id and value with an optional type, and converts it to its transfer
 * form.
 */
package com.evtavio.ks3common.data

data class VisualCredential(
    val id: String,
    val value: String,
    val type: String?
) {
    companion object {
        /**
         * Declared as an extension inside the companion, so callers need it in scope; the DTO
         * drops type.
         */
        fun VisualCredential.toDto(): VisualCredentialDto {
            return VisualCredentialDto(
                id = this.id,
                value = this.value
            )
        }
    }
}
