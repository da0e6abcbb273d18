/*
 * Builds a localized copy of a workflow request by looking up its user-visible strings in a
 * dictionary picked from the wallet's selected language. If no translation matches that language,
 * the first translation is used. Any string missing from the dictionary keeps its original text,
 * so a partial dictionary gives a partially translated request. translatedWorkflowStates applies
 * the same translation to each stored workflow state that has a request.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class WorkflowTranslationManager(val storageManager: KS3StorageManager) {

    fun translateRequest(request: WorkflowRequest): WorkflowRequest {
        // A null selected language code only matches a translation whose lang is also null;
        // otherwise the lookup falls through to the first translation.
        val selectedLangCode = storageManager.getWalletSettings()?.selectedLanguageCode
        val translatedWorkflow = request.translations?.find { it.lang == selectedLangCode }
            ?: request.translations?.firstOrNull()

        // When there is no translation list or the chosen translation has no dictionary, the same
        // request object comes back untouched.
        val translations = translatedWorkflow?.dictionary ?: return request

        val name = translations[request.workflowName] ?: request.workflowName
        val description = translations[request.description] ?: request.description
        // If startWorkflow, endWorkflow or branding is null, it stays null. If the object exists
        // but its text is null and the dictionary has no entry for it, the text becomes an empty
        // string.
        val startWflowActionLabel = request.startWorkflow?.copy(
            label = translations[request.startWorkflow?.label] ?: request.startWorkflow?.label.orEmpty()
        )
        val endWflowActionLabel = request.endWorkflow?.copy(
            label = translations[request.endWorkflow?.label] ?: request.endWorkflow?.label.orEmpty()
        )
        val brandingOrgName = request.branding?.copy(
            organizationName = translations[request.branding?.organizationName]
                ?: request.branding?.organizationName.orEmpty()
        )

        // When no language is selected, every step stays as it was. Top-level fields above are
        // still translated from the fallback dictionary, so the result can be partly localized.
        val steps = request.steps?.map { step ->
            if (selectedLangCode == null) {
                return@map step
            }

            // A step whose screens are null comes back with an empty screen list, not null.
            val screens = step.screens?.map { screen ->
                screen.copy(
                    title = translations[screen.title] ?: screen.title,
                    description = translations[screen.description] ?: screen.description,
                    fields = screen.fields?.map { field ->
                        WorkflowFieldLocalizer.localizeField(field, translations)
                    },
                    disclosedFields = screen.disclosedFields?.map { error ->
                        error.copy(label = translations[error.label] ?: error.label)
                    },
                    documentSigning = screen.documentSigning?.map { sign ->
                        sign.copy(
                            text = translations[sign.text] ?: sign.text,
                            title = translations[sign.title] ?: sign.title,
                        )
                    },
                    tips = screen.tips?.map { tip ->
                        tip.copy(
                            title = translations[tip.title] ?: tip.title,
                            description = translations[tip.description] ?: tip.description
                        )
                    },
                    availableDocumentTypes = screen.availableDocumentTypes?.map { type ->
                        type.copy(
                            documentName = translations[type.documentName] ?: type.documentName
                        )
                    }
                )
            } ?: emptyList()

            // Step actions are mapped without a null check, so every step is expected to carry a
            // non-null action list.
            val workflowStepActions = step.workflowStepActions.map { action ->
                action.copy(label = translations[action.label] ?: action.label)
            }

            val approvalDescription =
                translations[step.approvalDescription] ?: step.approvalDescription

            return@map step.copy(
                screens = screens,
                workflowStepActions = workflowStepActions,
                approvalDescription = approvalDescription
            )
        }

        val offers = request.offers?.map { offer ->
            offer.copy(
                title = translations[offer.title] ?: offer.title,
                description = translations[offer.description] ?: offer.description
            )
        }

        return request.copy(
            workflowName = name,
            description = description,
            steps = steps,
            startWorkflow = startWflowActionLabel,
            endWorkflow = endWflowActionLabel,
            branding = brandingOrgName,
            offers = offers
        )
    }

    /**
     * Each call reads fresh states from storage and translates them again. States with no request
     * pass through unchanged, so the result has the same size and order as the stored list.
     */
    fun translatedWorkflowStates(): List<WorkflowState> {
        val result =
            storageManager.getWorkflowsState().map { workflow ->
                workflow.workflowRequest?.let { request ->
                    workflow.copy(workflowRequest = translateRequest(request))
                } ?: workflow
            }

        Logger.d("KS3Core.getWorkflowsState: ${result.size} workflows found: ${result.map { it.status }}")

        return result
    }
}
