/*
 * Base view model that runs coroutines in viewModelScope with a shared exception handler, keeps
 * screen state in a StateFlow and sends one-time events through a channel. Uncaught failures from
 * its launch helpers, and flow error steps, reach handleError. handleError sets ShowContent, logs
 * the failure and sends an ErrorMessage event. launchLoading puts a block between the Loading and
 * ShowContent states.
 */
package com.evtavio.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtavio.common.model.Error
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.HttpError
import com.evtavio.common.model.NetworkError
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3common.error.KS3Exception
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {

    /**
     * handleError suspends, so the handler starts a new coroutine in viewModelScope to run it; a
     * KS3Exception keeps its own overload, and anything else is wrapped in UnknownError.
     */
    private inner class CoroutineExceptionHandlerElement :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModelScope.launch {
                when (val ex = exception) {
                    is KS3Exception -> handleError(ex)
                    else -> handleError(com.evtavio.common.model.UnknownError(ex))
                }
            }
        }

    }

    /**
     * With the default rendezvous capacity, send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<OneTimeEvent>()
    val eventFlow: Flow<OneTimeEvent>
        get() = eventChannel.receiveAsFlow()

    suspend fun BaseViewModel.sendEvent(event: OneTimeEvent) {
        eventChannel.send(event)
    }

    protected val screenState = MutableStateFlow<ScreenState>(ScreenState.None)

    fun getScreenState(): Flow<ScreenState> = screenState.asStateFlow()

    suspend fun BaseViewModel.loading() = screenState.emit(ScreenState.Loading)
    suspend fun BaseViewModel.showContent() = run {
        // StateFlow keeps only its latest value, so this short suspension gives collectors a
        // chance to see an earlier state, such as Loading, before ShowContent replaces it.
        delay(1)
        screenState.emit(ScreenState.ShowContent)
    }

    protected suspend fun BaseViewModel.successContent() = run {
        delay(1)
        screenState.emit(ScreenState.SuccessContent)
    }

    suspend fun BaseViewModel.showError(message: String) = screenState.emit(ScreenState.Error(ErrorType.WithMessage(message)))
    suspend fun BaseViewModel.showError(errorType: ErrorType) = screenState.emit(ScreenState.Error(errorType))

    /**
     * ShowContent is emitted first so that a Loading state ends before the error message event is
     * sent.
     */
    suspend fun handleError(exception: KS3Exception) {
        showContent()
        val message = exception.description
        Timber.e("${this::class.simpleName} error: ${exception.stackTraceToString()}, description: ${exception.description}, suggestion: ${exception.suggestion}")
        sendEvent(OneTimeEvent.ErrorMessage(message))
    }

    /**
     * A flow's error step: its exception when it carries one, else an unknown error.
     */
    fun globalErrorListener(error: com.evtavio.ks3edgewallet.core.flow.Error) = launch {
        // handleError returns Unit, which is non-null, so the elvis branch runs only when
        // error.error is null.
        error.error?.let { handleError(it) } ?: handleError(com.evtavio.common.model.UnknownError(IllegalStateException("Flow error")))
    }

    protected suspend fun handleError(error: Error) {
        showContent()
        // An HttpError uses its own message; the others use their throwable's message, so a
        // NetworkError with a null throwable gives "Unknown network error".
        val message = when (error) {
            is HttpError -> error.message
            is NetworkError -> error.throwable?.message ?: "Unknown network error"
            is com.evtavio.common.model.UnknownError -> error.throwable?.message ?: "Unknown error"
            else -> error.throwable?.message ?: "Unknown error"
        }

        Timber.e("${this::class.simpleName} error: ${error.throwable?.stackTraceToString()} -- $message")
        sendEvent(OneTimeEvent.ErrorMessage(message))
    }

    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandlerElement()

    // The block runs with the launched coroutine's scope as its receiver.
    fun BaseViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job {
        // Passing this gives the block the launched coroutine's scope.
        return viewModelScope.launch(coroutineExceptionHandler) { block(this) }
    }


    protected fun BaseViewModel.launchLoading(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(coroutineExceptionHandler) {
            loading()
            // coroutineScope waits for the coroutines the block starts. If the block throws,
            // ShowContent is skipped here, but the handler's handleError emits it.
            coroutineScope(block)
            showContent()
        }
    }


}

/**
 * Launches the block in the view model's scope, for view models that don't extend BaseViewModel.
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
