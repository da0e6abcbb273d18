/*
 * Models the request body for a multi-step workflow, mapped to and from JSON by Gson through the
 * @SerializedName keys. A request holds ordered steps (each with screens, fields and step
 * actions), a completion action, start and end actions, branding, promotional offers, tags and
 * translations. Only workflowId must be supplied in Kotlin; every other property defaults to null.
 * The companion object carries one fully populated sample instance that can be serialized as is or
 * varied with copy().
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

/**
 * The wire names come from the annotations, not the property names, so renaming a Kotlin property
 * keeps the JSON format while editing an annotation value changes it. All keys are snake_case
 * except workflowId, which stays camelCase on the wire. As a data class, equals, hashCode and copy
 * cover all thirteen constructor properties, and the list properties compare element by element.
 * For example, two requests with the same workflowId but different tags are not equal.
 */
data class WorkflowRequest(
 @SerializedName("workflowId")
 val workflowId: String,

 @SerializedName("workflow_name")
 val workflowName: String? = null,

 @SerializedName("workflow_background_image")
 val workflowBackgroundImage: String? = null,

 @SerializedName("description")
 val description: String? = null,

 @SerializedName("version")
 val version: String? = null,

 @SerializedName("steps")
 val steps: List<WorkflowStep>? = null,

 @SerializedName("on_completion")
 val onCompletion: WorkflowCompletionAction? = null,

 @SerializedName("start_workflow")
 val startWorkflow: WorkflowAction? = null,

 @SerializedName("end_workflow")
 val endWorkflow: WorkflowAction? = null,

 @SerializedName("branding")
 val branding: WorkflowBranding? = null,

 @SerializedName("offers")
 val offers: List<WorkflowOffer>? = null,

 @SerializedName("tags")
 val tags: List<String>? = null,

 @SerializedName("translations")
 val translations: List<WorkflowTranslation>? = null
) {
 /**
  * demo1 is a single shared instance created when the class is initialized and reused on every
  * access. Its properties are vals and its lists come from listOf, so the code offers no way to
  * change it in place, and callers derive variants with copy(), e.g. demo1.copy(version = "2.1").
  * translations is left unset, so it stays null and is absent from Gson's default output, just
  * like any other unset field.
  */
 companion object {
  /**
   * A fixed sample with three steps numbered 1 to 3 in list order. Each step has one screen and
   * one action, and only step 1 carries fields and an approval text. Field ids restart at 1
   * within that screen. description is an empty string rather than null, so Gson
   * writes it out, while its default of omitting nulls drops unset fields.
   */
  val demo1 = WorkflowRequest(
   workflowId = "9370299e-ba45-417c-96f7-45058b2f8098",
   workflowName = "Fayda ID",
   workflowBackgroundImage = "https://images.example/modified/workflow-background.png",
   description = "",
   version = "2.0",
   steps = listOf(
    WorkflowStep(
     stepNumber = 1,
     screens = listOf(
      WorkflowScreen(
       screenId = "custom_fields_screen",
       title = "Request FaydaID",
       description = "Complete the following steps...",
       fields = listOf(
        WorkflowStepField(
         id = 1,
         key = "fin",
         label = "FIN",
         type = "text",
         placeholder = "Enter FIN",
         dataType = "numbers"
        ),
        WorkflowStepField(
         id = 2,
         key = "phone",
         label = "Phone Number",
         type = "phone_textfield",
         placeholder = "(734) 123-4567",
         dataType = "numbers"
        )
       )
      )
     ),
     workflowStepActions = listOf(
      WorkflowStepAction(
       label = "Proceed",
       type = "proceed"
      )
     ),
     approvalRequired = true,
     approvalDescription = "I agree to send my data ..."
    ),
    WorkflowStep(
     stepNumber = 2,
     screens = listOf(
      WorkflowScreen(
       screenId = "biometric_face_scanning_screen",
       title = "Capture Face",
       description = "Look straight ..."
      )
     ),
     workflowStepActions = listOf(
      WorkflowStepAction(
       label = "Continue",
       type = "continue"
      )
     )
    ),
    WorkflowStep(
     stepNumber = 3,
     screens = listOf(
      WorkflowScreen(
       screenId = "success_screen",
       title = "Your information is submitted!",
       description = "Please wait while NIDP validates ..."
      )
     ),
     workflowStepActions = listOf(
      WorkflowStepAction(
       label = "Proceed",
       type = "proceed"
      )
     )
    )
   ),
   onCompletion = WorkflowCompletionAction(
    action = "issue_credential",
    credentialType = "pid_document"
   ),
   startWorkflow = WorkflowAction(
    label = "Start workflow"
   ),
   endWorkflow = WorkflowAction(
    label = "End workflow"
   ),
   branding = WorkflowBranding(
    organizationName = "NIDP",
    organizationLogo = "https://play-lh.googleusercontent.com/tx1qrpGe0b6uBTadJqLqF64_HW-ehqnH_00J5L5CxjtDPu84eDgnDvSD5d9OTHe3Suw"
   ),
   offers = listOf(
    WorkflowOffer(
     image = "https://upload.wikimedia.org/wikipedia/commons/thumb/0/0f/Fayda_National_ID_Card_-_Front.jpg/800px-Fayda_National_ID_Card_-_Front.jpg",
     title = "Learn more about FaydaPass",
     description = "FaydaPass Benefits..",
     action = WorkflowOfferAction(
      type = "open_url",
      data = WorkflowOfferActionData(
       url = "https://id.gov.et/"
      )
     )
    ),
    WorkflowOffer(
     image = "https://d1sr9z1pdl3mb7.cloudfront.net/wp-content/uploads/2025/02/17193101/fayda-mobile-app-1024x759.png",
     title = "Fayda update services",
     description = "Update your..",
     action = WorkflowOfferAction(
      type = "open_url",
      data = WorkflowOfferActionData(
       url = "https://www.biometricupdate.com/202502/ethiopia-streamlines-fayda-national-id-services-with-mobile-app-launch"
      )
     )
    )
   ),
   tags = listOf("pid_request")
  )
 }
}
