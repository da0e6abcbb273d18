/*
 * Singleton save-draft action pairing its title string with the cloud-upload icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSaveDraft : WorkflowActionUIModel(R.string.ks3UI_workflow_action_save_draft, R.drawable.ic_upload_cloud)
