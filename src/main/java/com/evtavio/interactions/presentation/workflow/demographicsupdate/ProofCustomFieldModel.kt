/*
 * Wraps a CustomFieldModel with an optional preselected value, two flags that default to false,
 * and an optional attached file id.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue

data class ProofCustomFieldModel(
	val customFieldModel: CustomFieldModel,
	val preselectedValue: CustomFieldSubmittedValue? = null,
	val valueChanged: Boolean = false,
	val preselectedValueSet: Boolean = false,
	val attachedFileId: String? = null
)
