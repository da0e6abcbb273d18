/*
 * Singleton edit-preferences action pairing its title string with the edit-preferences icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionEditPreferences : WorkflowActionUIModel(R.string.ks3UI_workflow_action_edit_preferences, R.drawable.ic_edit_preferences)
