/*
 * Singleton scan-document action pairing its title string with the scan icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionScanDocument : WorkflowActionUIModel(R.string.ks3UI_workflow_action_scan_document, R.drawable.ic_scan)
