/*
 * Bundles the submitted custom field models with a nullable list of scanned documents, handed to
 * onSubmit.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScannedModel

data class DemographicsUpdateResult(
	val proofCustomFieldsList: List<ProofCustomFieldModel>,
	val attachedFiles: List<DocumentScannedModel>?
)
