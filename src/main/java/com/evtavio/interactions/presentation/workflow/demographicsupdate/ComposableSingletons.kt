package com.evtavio.interactions.presentation.workflow.demographicsupdate

import androidx.compose.runtime.Composable

// Preview content showing the sheet with a long form title
internal val previewContent: @Composable () -> Unit = {
	ScreenContent(
		state = DemographicsUpdateViewModel.State(
			customForm = ProofCustomFormUIModel.demo1.copy(
				name = "Long title for the custom form dialog Long title for the custom form dialog"
			)
		),
		{},
		{},
	)
}
