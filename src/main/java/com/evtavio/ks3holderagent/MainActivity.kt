/*
 * Hosts the Compose UI. While the splash screen is held, two coroutines collect the app settings
 * and resolve the first-screen route, and the themed HolderAgentApp renders only after that route
 * is set. MainViewModel's moveToFirstScreen state can override the start route. Intents reach the
 * view model as ProcessIntentExtras actions. The launch intent goes on the first onResume of the
 * activity's saved-state lifetime, tracked by isFirstLaunch, and later intents come from
 * onNewIntent. Every onResume also cancels all of the app's notifications.
 */
package com.evtavio.ks3holderagent

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.app.NotificationManagerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evtavio.auth.domain.GetAppSettingsUseCase
import com.evtavio.auth.domain.GetFirstScreenUseCase
import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.navigation.Routes
import com.evtavio.common.utils.Logger
import com.evtavio.ui.designsystem.KS3HolderAgentTheme
import com.evtavio.ui.utils.ApplyCorrectStatusNavBarColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var getAppSettingsUseCase: GetAppSettingsUseCase

    @Inject
    lateinit var getFirstScreenUseCase: GetFirstScreenUseCase

    private val viewModel: MainViewModel by viewModels()

    /**
     * Saved in the instance state bundle, so it keeps its value when the activity is recreated.
     */
    private var isFirstLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // With no saved bundle this defaults to true, so a fresh start forwards the launch intent.
        // After recreation the saved false stops that intent being sent again.
        isFirstLaunch = savedInstanceState?.getBoolean("isFirstLaunch", true) ?: true

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        enableEdgeToEdge()

        // These are Compose snapshot state, so assigning them from the coroutines below makes
        // setContent recompose. A null startRoute means the route is not known yet.
        var startRoute by mutableStateOf<Any?>(null)
        var appSettingsConfig by mutableStateOf<AppSettingsConfig?>(null)

        lifecycleScope.launch {
            getAppSettingsUseCase().collect {
                appSettingsConfig = it
                Logger.d("language: ${it.selectedLanguageCode}")
            }
        }

        lifecycleScope.launch {
            // This runs alongside the settings collection and does not wait for it, so early
            // frames can render with dark mode off until the first settings value arrives.
            startRoute = getFirstScreenUseCase()
        }

        // Keep the splash screen until the first screen route is known
        splashScreen.setKeepOnScreenCondition {
            startRoute == null
        }

        viewModel.perform(MainViewModel.Action.OnAppStart(this))

        setContent {
            // The content stays empty while the route is unknown, and the splash screen covers
            // this gap.
            if (startRoute == null) return@setContent

            val appState by viewModel.state.collectAsStateWithLifecycle()
            val isDarkModeEnabled = appSettingsConfig?.isDarkModeEnabled ?: false

            // If moveToFirstScreen is null or isMoveToFirstScreen is false, the route from
            // getFirstScreenUseCase is used. If it is true and startFromScreenRoute is null,
            // navigation starts at Routes.Auth.LogIn.
            val definedStartRoute = appState.moveToFirstScreen?.let { navigationInfo ->
                if (navigationInfo.isMoveToFirstScreen.not()) startRoute
                else {
                    navigationInfo.startFromScreenRoute ?: Routes.Auth.LogIn
                }
            } ?: startRoute

            KS3HolderAgentTheme(isDarkModeEnabled) {
                ApplyCorrectStatusNavBarColor(
                    window = window,
                    isShowingHome = appState.isShowingHome,
                    isDarkModeEnabled = isDarkModeEnabled,
                )

                // Always black status and system bars
                val systemUiController = rememberSystemUiController()
                systemUiController.setStatusBarColor(Color.Black, darkIcons = false)
                systemUiController.setSystemBarsColor(Color.Black, darkIcons = false)

                HolderAgentApp(
                    startNavigationRoute = definedStartRoute,
                    onShowLightNavBars = { viewModel.perform(MainViewModel.Action.ShowLightNavBars(true)) },
                    onShowDarkNavBars = { viewModel.perform(MainViewModel.Action.ShowLightNavBars(false)) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before checking, so later resumes, such as a return from the
        // background, do not forward the launch intent again.
        if (isFirstLaunch) {
            isFirstLaunch = false
            checkIntent(intent)
        }
        clearAllNotifications()
    }

    private fun clearAllNotifications() {
        NotificationManagerCompat.from(this).cancelAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isFirstLaunch", isFirstLaunch)
    }

    override fun onNewIntent(intent: Intent) {
        Log.d("TAG", "onNewIntent called")
        super.onNewIntent(intent)

        // Intents delivered to the running activity are always forwarded and marked as new,
        // whatever isFirstLaunch holds.
        checkIntent(intent, isNewIntent = true)
    }

    private fun checkIntent(intent: Intent?, isNewIntent: Boolean = false) {
        Log.d("TAG", "checkIntent called with isNewIntent $isNewIntent")
        // Only the intent's data URI is passed. A null intent or one without data sends data =
        // null.
        val deepLink = intent?.data
        viewModel.perform(
            MainViewModel.Action.ProcessIntentExtras(data = deepLink, isNewIntent = isNewIntent)
        )
    }
}
