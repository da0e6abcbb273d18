package com.evtavio.interactions.presentation.workflow.demographicsupdate

import androidx.compose.runtime.Composable

// Preview content showing the sheet with a long form title
internal val previewContent: @Composable () -> Unit = {
	ScreenContent(
		state = DemographicsUpdateViewModel.State(
			customFormUIModel = ProofCustomFormUIModel.demo1.copy(
				dialogTitle = "Long title for the custom form dialog Long title for the custom form dialog"
			)
		),
		{},
		{},
	)
}
