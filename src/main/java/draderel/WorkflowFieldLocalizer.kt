/*
 * Returns a copy of a workflow field in which the label, placeholder, option names and proof name
 * are looked up in the dictionary, recursing into combined fields.
 */
package draderel

import com.evtavio.ks3common.models.workflow.WorkflowStepField

internal object WorkflowFieldLocalizer {

    fun localizeField(
        field: WorkflowStepField,
        dictionary: Map<String, String>
    ): WorkflowStepField {
        fun local(key: String?): String? {
            // Keys missing from the dictionary are kept unchanged, and nulls stay null.
            return key?.let { dictionary[it] ?: it }
        }

        return field.copy(
            label = local(field.label),
            placeholder = local(field.placeholder),
            options = field.options?.map { opt -> opt.copy(name = local(opt.name)) },
            proofRequiredName = local(field.proofRequiredName),
            combinedFields = field.combinedFields?.map { nestedField ->
                localizeField(
                    nestedField,
                    dictionary
                )
            }
        )
    }
}
