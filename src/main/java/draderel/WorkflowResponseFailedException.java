/*
 * Signals a failed workflow response send by passing a fixed message and the error key
 * ks3Error_flowError_sendWorkFlowResponseFailed to KS3Exception.
 */
package draderel;

import com.evtavio.ks3common.error.KS3Exception;

public final class WorkflowResponseFailedException extends KS3Exception {
    public WorkflowResponseFailedException() {
        super("Failed to send workflow response message", null, null, "ks3Error_flowError_sendWorkFlowResponseFailed", null, null);
    }
}
