/*
 * Singleton share-credential action pairing its title string with the share-credential icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionShareCredential : WorkflowActionUIModel(R.string.ks3UI_workflow_action_share_credential, R.drawable.ic_share_credential)
