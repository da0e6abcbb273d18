/*
 * Holds four composable lambdas, each rendering AddNewConnectionPhoneOrEmailBottomSheetContent
 * with one fixed State and empty callbacks: a valid filled email address, the default State,
 * loading, and an error carrying a message.
 */
package com.evtavio.interactions.presentation.connection.phone_email

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState

/**
 * The backtick names do not follow Kotlin naming style, so the ClassName warning is suppressed on
 * each of the four values.
 */
@Suppress("ClassName")
internal val `lambda-1` = @Composable {
	AddNewConnectionPhoneOrEmailBottomSheetContent(
		state = AddNewConnectionPhoneOrEmailViewModel.State(emailAddress = "test@email.com", isValidEmailAddress = true),
		onAction = {}
	) {

	}
}

@Suppress("ClassName")
internal val `lambda-2` = @Composable {
	AddNewConnectionPhoneOrEmailBottomSheetContent(
		state = AddNewConnectionPhoneOrEmailViewModel.State(),
		onAction = {}
	) {

	}
}

@Suppress("ClassName")
internal val `lambda-3` = @Composable {
	AddNewConnectionPhoneOrEmailBottomSheetContent(
		state = AddNewConnectionPhoneOrEmailViewModel.State(screenState = ScreenState.Loading),
		onAction = {}
	) {

	}
}

@Suppress("ClassName")
internal val `lambda-4` = @Composable {
	AddNewConnectionPhoneOrEmailBottomSheetContent(
		state = AddNewConnectionPhoneOrEmailViewModel.State(screenState = ScreenState.Error(
			ErrorType.WithMessage("Error message")
		)),
		onAction = {}
	) {

	}
}
