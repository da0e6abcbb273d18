/*
 * Builds the UI models for a workflow from its request definition. The top-level mapper walks the
 * tree from request to steps, screens and fields, calling the overload for each level, and maps
 * branding, offers and field dependencies alongside. Most null text becomes empty and null lists
 * become empty lists. A few values, such as screen descriptions and field placeholders, pass
 * through unchanged.
 */
package com.evtavio.interactions.domain.mappers

import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.common.model.Country
import com.evtavio.ks3common.models.workflow.WorkflowBranding
import com.evtavio.ks3common.models.workflow.WorkflowFieldDependencyConfig
import com.evtavio.ks3common.models.workflow.WorkflowOffer
import com.evtavio.ks3common.models.workflow.WorkflowOfferAction
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowScreen
import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3common.models.workflow.WorkflowStepField
import com.evtavio.ui.R
import com.evtavio.ui.components.workflow.ActionServiceRequest
import com.evtavio.ui.components.workflow.OfferAction
import com.evtavio.ui.components.workflow.OfferActionData
import com.evtavio.ui.components.workflow.OfferActionType
import com.evtavio.ui.components.workflow.WorkflowBrandingUIModel
import com.evtavio.ui.components.workflow.WorkflowOfferUIModel
import com.evtavio.ui.components.workflow.WorkflowScreenUIModel
import com.evtavio.ui.components.workflow.WorkflowStepActionUIModel
import com.evtavio.ui.components.workflow.WorkflowStepUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.empty
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.DropdownOptionUIModel
import com.evtavio.ui.models.customfield.FieldDependencyConfig
import com.evtavio.ui.models.customfield.FieldDependencyType

/**
 * The request does not carry from or unreadMessagesCount, so they default to empty and zero. The
 * actions list always holds a single apply-for entry built from the string resource and the
 * workflow name.
 */
internal fun WorkflowRequest.toUIModel(
    from: String = String.empty,
    unreadMessagesCount: Int = 0
) =
    WorkflowUIModel(
        id = workflowId,
        from = from,
        name = workflowName.orEmpty(),
        unreadMessagesCount = unreadMessagesCount,
        backgroundImageUrl = workflowBackgroundImage.orEmpty(),
        description = description.orEmpty(),
        startWorkflowLabel = startWorkflow?.label.orEmpty(),
        endWorkflowLabel = endWorkflow?.label.orEmpty(),
        actions = listOf(
            ActionServiceRequest(
                R.string.ks3UI_workflow_action_apply_for,
                workflowName.orEmpty()
            )
        ),
        steps = steps?.map {
            // Each step maps its own screens, and each screen maps its own fields, through the
            // overloads below.
            it.toUIModel()
        } ?: listOf(),
        branding = branding.toUIModel(),
        offers = offers?.map { it.toUIModel() } ?: listOf(),
        tags = tags ?: listOf()
    )

/**
 * Unlike screens, workflowStepActions is mapped without a null fallback. Each action keeps only
 * its label and type.
 */
internal fun WorkflowStep.toUIModel() = WorkflowStepUIModel(
    stepNumber = stepNumber,
    screens = screens?.map { it.toUIModel() } ?: listOf(),
    workflowStepActions = workflowStepActions.map { action ->
        WorkflowStepActionUIModel(
            label = action.label,
            type = action.type
        )
    },
    approvalRequired = approvalRequired,
    approvalDescription = approvalDescription.orEmpty()
)

internal fun WorkflowScreen.toUIModel() = WorkflowScreenUIModel(
    screenId = screenId,
    title = title.orEmpty(),
    description = description,
    fields = fields?.map { it.toUIModel() } ?: listOf()
)

/**
 * The field type is chosen from the raw type string, and an unknown string maps to
 * CustomFieldType.None. A textfield gets a numeric keyboard only when dataType is exactly
 * "numbers" or "number". A phone field preselects the country matching its ISO2 code, or
 * Country.defaultCountry if there is no match. A combinedfield maps its nested fields recursively
 * through this same function.
 */
internal fun WorkflowStepField.toUIModel(): CustomFieldModel = let { field ->
    val fieldType = when (this.type) {
        "textfield" -> CustomFieldType.TextField(
            keyboardType = if (field.dataType == "numbers" || field.dataType == "number")
                KeyboardType.Number
            else KeyboardType.Text,
            regex = field.regex,
            mask = field.mask,
            valueMask = field.valueMask
        )

        "dropdown" -> {
            // The default option is found by matching option names, not keys, against
            // defaultValue. For example, defaultValue "Paris" selects the option named "Paris"
            // even if its key is "FR-75". With no match or no options, it is null.
            CustomFieldType.Dropdown(
                defaultOption = field.options?.firstOrNull { it.name == this.defaultValue }
                    ?.let { model ->
                        DropdownOptionUIModel(
                            name = model.name.orEmpty(),
                            key = model.key.orEmpty(),
                            parentKey = model.parentKey
                        )
                    },
                options = field.options?.map { option ->
                    DropdownOptionUIModel(
                        name = option.name.orEmpty(),
                        key = option.key.orEmpty(),
                        parentKey = option.parentKey
                    )
                } ?: listOf()
            )
        }

        "phone_textfield" -> CustomFieldType.PhoneField(
            Country.getCountryByISO2(field.preselectedCountryISO2) ?: Country.defaultCountry
        )

        "date" -> CustomFieldType.DatePicker(field.defaultValue, field.dateFormat)
        "country" -> CustomFieldType.CountryPicker()
        "checkbox" -> CustomFieldType.Checkbox()
        "combinedfield" -> CustomFieldType.CombinedField(field.combinedFields?.map { it.toUIModel() } ?: emptyList())
        else -> CustomFieldType.None
    }
    // isEditable defaults to true when absent. categoryCode becomes proofCategoryCode, and a
    // present dependency is mapped through the WorkflowFieldDependencyConfig overload.
    CustomFieldModel(
        id = this.id,
        label = this.label,
        key = this.key,
        type = fieldType,
        placeholder = field.placeholder,
        isRequired = field.isRequired,
        defaultValue = this.defaultValue,
        autofillIfAvailable = field.autofillIfAvailable,
        isEditable = this.isEditable ?: true,
        proofRequired = field.proofRequired,
        proofCategoryCode = this.categoryCode,
        proofRequiredName = this.proofRequiredName,
        dependency = this.dependency?.toUIModel()
    )
}

/**
 * Null branding falls back to empty organisation name and logo, a #FFFFFF background and a #000000
 * text colour.
 */
internal fun WorkflowBranding?.toUIModel() = this?.let { model ->
    WorkflowBrandingUIModel(
        organizationName = model.organizationName.orEmpty(),
        organizationLogoUrl = model.organizationLogo.orEmpty(),
        backgroundColor = model.backgroundColor.orEmpty(),
        textColor = model.textColor.orEmpty()
    )
} ?: WorkflowBrandingUIModel(
    organizationName = "",
    organizationLogoUrl = "",
    backgroundColor = "#FFFFFF",
    textColor = "#000000"
)

internal fun WorkflowOffer.toUIModel() = WorkflowOfferUIModel(
    title = this.title,
    description = this.description,
    imageUrl = this.image,
    action = this.action?.toUIModel()
)

/**
 * Only the open-URL type is recognised, by comparing the raw type string with
 * OfferActionType.OPEN_URL.typeName. Any other type gives null, leaving the offer's action null.
 */
internal fun WorkflowOfferAction.toUIModel() = if (type == OfferActionType.OPEN_URL.typeName) {
    // The URL can still be null here when data or its url is missing.
    OfferAction(
        type = OfferActionType.OPEN_URL,
        data = OfferActionData(data?.url)
    )
} else null

/**
 * FieldDependencyType.fromTypeName resolves the raw type string. The target key and the reset flag
 * are copied unchanged.
 */
internal fun WorkflowFieldDependencyConfig.toUIModel() = FieldDependencyConfig(
    targetFieldKey = this.targetFieldKey,
    type = FieldDependencyType.fromTypeName(this.type),
    resetOnParentChange = resetOnParentChange
)
