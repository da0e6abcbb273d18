/*
 * Describes one numbered workflow step: the screens it shows, the actions it offers, and whether
 * it needs approval. The companion holds one sample step built from the screen and action models.
 */
package com.evtavio.ui.components.workflow

/**
 * Screens may be null while the action list must be given; approvalDescription is always a string,
 * even when approvalRequired is false.
 */
data class WorkflowStepUIModel(
    val stepNumber: Int,
    val screens: List<WorkflowScreenUIModel>?,
    val workflowStepActions: List<WorkflowStepActionUIModel>,
    val approvalRequired: Boolean,
    val approvalDescription: String
) {

    companion object {

        /**
         * Sample first step: one screen with an empty field list, a single Next action of type
         * next, and no approval.
         */
        val demo1 = WorkflowStepUIModel(
            stepNumber = 1,
            screens = listOf(
                WorkflowScreenUIModel(
                    screenId = "custom_fields_screen",
                    title = "Request FaydaID",
                    description = "Complete the following steps...",
                    fields = emptyList()
                )
            ),
            workflowStepActions = listOf(
                WorkflowStepActionUIModel(
                    label = "Next",
                    type = "next"),
            ),
            approvalRequired = false,
            approvalDescription = ""
        )
    }
}
