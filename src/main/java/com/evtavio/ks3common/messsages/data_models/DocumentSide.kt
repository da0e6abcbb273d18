/*
 * Names the two sides of a document with lowercase labels.
 */
package com.evtavio.ks3common.messsages.data_models

enum class DocumentSide(val typeName: String) {
    FRONT("front"),
    BACK("back");
}
