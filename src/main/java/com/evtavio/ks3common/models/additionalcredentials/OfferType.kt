/*
 * Turns an offer type string into UPDATE or NONE.
 */
package com.evtavio.ks3common.models.additionalcredentials

enum class OfferType(val typeName: String) {
    UPDATE("update"),
    NONE("none");

    companion object{
        /**
         * Null, empty or unknown names all give NONE, and matching is case-sensitive, so "Update"
         * also gives NONE.
         */
        fun String?.defineOfferTypeByName(): OfferType{
            if (this?.isEmpty() == true) return NONE
            val offerType = entries.firstOrNull { it.typeName == this }
            return offerType?: NONE
        }
    }
}
