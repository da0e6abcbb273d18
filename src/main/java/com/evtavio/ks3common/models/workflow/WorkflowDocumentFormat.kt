/*
 * Enumerates base64-encoded document formats, each with its lowercase string name.
 */
package com.evtavio.ks3common.models.workflow

enum class WorkflowDocumentFormat(
    val typeName: String
) {
    // document formats
    PDF_BASE64("pdf_base64"),
    IMAGE_BASE64("image_base64")
}
