/*
 * Holds a composable lambda that fills a WorkflowWelcomeUIModel with fixed sample text and image
 * addresses, then renders it through Content without live workflow data.
 */
package com.evtavio.interactions.presentation.workflow.welcome

import androidx.compose.runtime.Composable

val lambda: @Composable () -> Unit = {
    val model = WorkflowWelcomeUIModel(
        title = "Account opening",
        description = "Welcome to the Acme Credit Union account opening workflow. Please follow the steps to complete your registration.",
        organizationName = "Acme Credit Union",
        organizationLogo = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcT-aDK9dABx6jsbseHHreHuKCupZ8SGSpVMbw&s",
        backgroundImage = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQ_CGCbsOYu1mBM5b011PTjQ67zS9RyWWTHVw&s",
        tipTitle = "Tip",
        tipDescription = "Make sure to have your ID and proof of address ready for a smooth verification process."
    )
    Content(model, {}, {})
}
