/*
 * Tracks one workflow run that starts from a DIDComm message, holding its request, status, logs
 * and the steps already passed. The companion builds a state either from a message plus a workflow
 * request (IN_PROGRESS) or from a message alone (INITIAL). The step recorders move
 * currentStepNumber, record step history and stamp updatedAt, while getNextStep reads the
 * request's steps at that index. The state is mutated in place, and completeWorkflow discards the
 * request, history and logs.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.JsonObject
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType

data class WorkflowState(
    val requestDIDCommMessageId: String,
    val typeWorkflow: String,
    val workflowId: String? = null,
    val requestDIDCommMessageThid: String? = null,
    val responseDIDCommMessageId: String? = null,
    var status: String = WorkflowProgressStatus.INITIAL.status,
    var workflowRequest: WorkflowRequest? = null,
    var currentStepNumber: Int? = null,
    var logs: MutableList<Log>? = mutableListOf(),
    var passedSteps: MutableList<StepHistory>? = mutableListOf(),
    var updatedAt: Long? = null,
) {

    /**
     * A null currentStepNumber counts as 0, so the first lookup is index 0. A missing request,
     * missing steps or an index past the end gives null instead of throwing.
     */
    fun getNextStep(): WorkflowStep? {
        return workflowRequest?.steps?.getOrNull(currentStepNumber ?: 0)
    }

    /**
     * Keeps at most one history entry per stepNumber and stepJsonTypeName pair: a repeated step
     * drops its old entry and appends the new one at the end. If passedSteps is null, nothing is
     * recorded.
     */
    fun addPassedStep(step: StepHistory) {
        this.passedSteps?.removeIf {
            it.stepNumber == step.stepNumber &&
                    it.stepJsonTypeName == step.stepJsonTypeName
        }
        this.passedSteps?.add(step)
    }

    /**
     * currentStepNumber is left as it is, but with workflowRequest set to null, getNextStep
     * returns null afterwards.
     */
    fun completeWorkflow() {
        this.status = WorkflowProgressStatus.COMPLETED.status
        this.passedSteps = mutableListOf()
        this.logs = mutableListOf()
        this.workflowRequest = null
    }

    fun addLog(log: Log) {
        this.logs?.add(log)
    }

    companion object {
        /**
         * Mutates and returns the same receiver instead of a copy. Because it is declared inside
         * the companion, callers need the companion in scope to use it.
         */
        fun WorkflowState.updateWorkflowStateWithAddingStep(
            stepNumber: Int,
            stepHistory: StepHistory,
        ): WorkflowState {
            return this.apply {
                this.currentStepNumber = stepNumber
                this.addPassedStep(
                    stepHistory
                )
                this.updatedAt = currentTimeUTC()
            }
        }

        fun makeStepHistory(
            action: String,
            stepNumber: Int,
            stepJsonTypeName: String?,
            data: JsonObject,
        ): StepHistory {
            // The step timestamp comes from currentTimeUTCSeconds, not the currentTimeUTC used for
            // updatedAt.
            val timestampMillis = currentTimeUTCSeconds()
            return StepHistory(
                stepNumber = stepNumber,
                timestamp = timestampMillis,
                action = action,
                stepJsonTypeName = stepJsonTypeName,
                data = data
            )
        }

        @Throws(KS3Exception::class)
        fun createWorkflowState(
            workflowRequest: WorkflowRequest?,
            message: Message,
        ): WorkflowState {
            val workflowId = workflowRequest?.workflowId
            val threadId = message.thid
            val requestMessageId = message.id
            val status = WorkflowProgressStatus.IN_PROGRESS.status
            val updatedAt = currentTimeUTC()
            // The last tag names the workflow type. For example, tags ["a", "b"] give "b". Null
            // tags or an empty list fall back to the PID_DOCUMENT type name.
            val typeWorkflow =
                workflowRequest?.tags?.lastOrNull() ?: CredentialSubjectType.PID_DOCUMENT.typeName
            return WorkflowState(
                workflowId = workflowId,
                requestDIDCommMessageThid = threadId,
                requestDIDCommMessageId = requestMessageId,
                status = status,
                workflowRequest = workflowRequest,
                updatedAt = updatedAt,
                typeWorkflow = typeWorkflow
            )
        }

        /**
         * Without a workflowRequest, getNextStep returns null and getWorkflowTags returns null
         * until a request is assigned.
         */
        @Throws(KS3Exception::class)
        fun createEmptyWorkflowState(message: Message, workflowType: String): WorkflowState {
            val threadId = message.thid
            val requestMessageId = message.id
            val status = WorkflowProgressStatus.INITIAL.status
            val updatedAt = currentTimeUTC()
            return WorkflowState(
                requestDIDCommMessageId = requestMessageId,
                requestDIDCommMessageThid = threadId,
                status = status,
                updatedAt = updatedAt,
                typeWorkflow = workflowType,
            )
        }
    }

    fun getWorkflowTags(): List<String>? {
        return this.workflowRequest?.tags
    }

    fun getWorkflowProgressStatus(): WorkflowProgressStatus {
        // A status string that toWorkflowProgressStatus does not recognise, such as one set
        // directly through the var, is reported as INITIAL.
        return WorkflowProgressStatus.toWorkflowProgressStatus(this.status)
            ?: WorkflowProgressStatus.INITIAL
    }
}

/**
 * Property form of getWorkflowProgressStatus that its Kotlin callers read.
 */
val WorkflowState.workflowProgressStatus: WorkflowProgressStatus
    get() = getWorkflowProgressStatus()
