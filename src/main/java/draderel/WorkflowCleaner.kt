/*
 * Closes out the stored workflow whose request DIDComm message has the given thread id. PID
 * document workflows are deleted from storage, while any other matching workflow is marked
 * complete and saved back. If no workflow matches, nothing changes.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class WorkflowCleaner(val storageManager: KS3StorageManager) {
    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun cleanupWorkflow(thid: String) {
        // Only the first match is used, so other states with the same thid are left as they are.
        val state = storageManager.getWorkflowsState().firstOrNull {
            it.requestDIDCommMessageThid == thid
        }
        if (state?.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName) {
            storageManager.removeWorkflowState(null, listOf(state ?: return))
            return
        }

        state?.completeWorkflow()
        state?.let {
            // A failed update is only logged, so the caller is not told that the completed state
            // was not saved.
            val updateWorkflowResult = storageManager.updateWorkflowState(workflowState = it)
            if (updateWorkflowResult.isFailure) {
                Logger.e("CustomFlowHandlerInternal", "Update workflow state failed")
            }
        }
    }
}
