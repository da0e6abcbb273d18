/*
 * Describes a whole workflow: its identity, labels, background image, branding, offers, tags,
 * available actions and ordered steps. The companion holds one filled-in sample that reuses both
 * offer samples.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

/**
 * unreadMessagesCount is the only parameter with a default, so callers may leave it out and get 0.
 */
data class WorkflowUIModel(
    val id: String,
    val from:String,
    val name: String,
    val unreadMessagesCount: Int = 0,
    val backgroundImageUrl: String,
    val description: String,
    val startWorkflowLabel:String,
    val endWorkflowLabel: String,
    val actions:List<WorkflowActionUIModel>,
    val steps:List<WorkflowStepUIModel>,
    val branding: WorkflowBrandingUIModel,
    val offers: List<WorkflowOfferUIModel>,
    val tags: List<String>
) {
    companion object {
        /**
         * Sample workflow with no steps and two actions. Its branding colors are hex strings for a
         * white background and black text. Because it omits the unread count, that count falls
         * back to 0.
         */
        val demo1 =
            WorkflowUIModel(
                id = "1",
                from = "from",
                name = "Digital Guest Journey",
                backgroundImageUrl = "https://www.usatoday.com/gcdn/-mm-/05b227ad5b8ad4e9dcb53af4f31d7fbdb7fa901b/c=0-64-2119-1259/local/-/media/USATODAY/USATODAY/2014/08/13/1407953244000-177513283.jpg",
                description = "Check in to hotel",
                startWorkflowLabel = "Start",
                endWorkflowLabel = "End",
                actions = listOf(
                    ActionAddPaymentMethod,
                    ActionServiceRequest(R.string.ks3UI_workflow_action_apply_for, "Best Western")
                ),
                steps = emptyList(),
                branding = WorkflowBrandingUIModel(
                    organizationName = "Best Western",
                    organizationLogoUrl = "https://www.logo-designer.co/storage/2015/10/Best-Western-logo-design-2015.png",
                    backgroundColor = "#FFFFFF",
                    textColor = "#000000"
                ),
                offers = listOf(WorkflowOfferUIModel.demo1,WorkflowOfferUIModel.demo2),
                tags = listOf("hotel", "hospitality")
            )
    }
}
