package com.evtavio.ui.utils

import com.evtavio.common.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `TIME_TRIGGER_NOT_ACTIVITIES` is a constant that represents the time span (in milliseconds)
 * after which a user is automatically logged out if they don't interact with the application.
 */
private const val TIME_TRIGGER_NOT_ACTIVITIES = (1000 * 60 * 3).toLong()

/**
 * `AppInactivityHandler` is an object that manages the logout of a user who does not interact with the
 * application for a certain time.
 */
object AppInactivityHandler {

    /**
     * A boolean value indicating whether the app has been inactive for a significant amount of time.
     * The default value is `false`, meaning that the app is considered active.
     * If this value becomes `true`, it means that the user was not active for a long time and
     * should be logged out.
     */
    private var notActiveForAlongTime: Boolean = false

    /**
     * A function that is called when the app detects that it has been inactive for a long time.
     * It can be used to execute some actions when the user is logged out due to inactivity.
     */
    var onAppInactivity: (() -> Unit)? = null

    /**
     * A job that represents a timer that counts down the inactivity time of the app.
     * When the timer expires, it triggers the logout action.
     * This is a private property that can be cancelled and restarted when the app detects some activity.
     */
    private var timerJob: Job? = null

    /**
     * A coroutine scope that is bound to the main dispatcher.
     * It is used to launch the timer job and to execute some actions on the UI thread.
     * This is a private property that is initialized once and never changed.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * A boolean value indicating whether the user is outside the main navigation trees of the app.
     * The default value is `true`, meaning that the user is not logged in as of now.
     * If this value becomes `false`, it means that the user is logged in and inside one of the home navigation trees.
     * This property is used to filter out some app activities that are not relevant for the inactivity logout feature.
     */
    private var outsideHomeNavigation: Boolean = true

    /**
     * These functions are used to notify the object that some user activity has been detected or to check the inactivity of the user.
     * - `detectAppActivity()` is a function that resets the timer job and sets the `notActiveForAlongTime` flag to `true` if the timer expires.
     */
    fun detectAppActivity() {

        // If the user is not logged in, then don't track any activity
        if (outsideHomeNavigation) return
        Logger.d("detectAppActivity")

        // New activity clears any earlier expiry before the timer restarts.
        notActiveForAlongTime = false
        // Cancel any pending timer first, so at most one countdown is live and each activity
        // restarts the full wait.
        timerJob?.cancel()

        timerJob = scope.launch {
            // 1000 * 60 * 3 = 180000 ms, so three minutes without activity.
            delay(TIME_TRIGGER_NOT_ACTIVITIES)
            launch {
                Logger.d("User was not active for a long time, logging out")
                // The flag is raised before the callback runs, so a later
                // checkUserIsInactiveForAlongTime also sees the expiry.
                notActiveForAlongTime = true
                onAppInactivity?.invoke()
            }
        }
    }

    /**
     * - `checkUserIsInactiveForAlongTime()` is a function that checks if the `notActiveForAlongTime` flag is `true` and triggers the logout action.
     */
    fun checkUserIsInactiveForAlongTime() {
        Logger.d("checkUserIsInactiveForAlongTime: $notActiveForAlongTime")

        if (notActiveForAlongTime) {
            // Launched on the Main scope, so the callback runs on the UI thread.
            scope.launch {
                Logger.d("User was not active for a long time, logging out")
                // The flag is cleared before invoking, so one expiry triggers the callback from
                // here only once.
                notActiveForAlongTime = false
                onAppInactivity?.invoke()
            }
        }
    }

    /**
     * - `setOutsideHomeNavigation(outside: Boolean)` is a function that sets the `outsideHomeNavigation` flag and calls `detectAppActivity()` if the user is logged in.
     *  @param outside A boolean value indicating whether the user is outside the main navigation trees of the app.
     */
    fun setOutsideHomeNavigation(outside: Boolean) {
        outsideHomeNavigation = outside
        if (outside) timerJob?.cancel()
        // Entering home navigation starts the first timer at once, without waiting for a user
        // event.
        if (!outside) detectAppActivity()
    }
}
