package com.evtavio.ui.components.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

// Composable lambda singletons hoisted from InfoBoxLarge.kt
internal object ComposableSingletonsInfoBoxLarge {
    /**
     * painterResource is itself composable, so it must be called inside this lambda body; the
     * drawable must exist in com.evtavio.ui.R.
     */
    internal val `lambda$595186861`: @Composable () -> Unit = {
        InfoBoxLarge(
            image = painterResource(
                id = com.evtavio.ui.R.drawable.img_capture_face,
            ),
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * No painter passed, so its default applies; text matches the variant above.
     */
    internal val `lambda$-836922286`: @Composable () -> Unit = {
        InfoBoxLarge(
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * Title only; painter and description use their defaults.
     */
    internal val `lambda$291555995`: @Composable () -> Unit = {
        InfoBoxLarge(
            title = "Create Your Identity Wallet Account",
        )
    }
}
