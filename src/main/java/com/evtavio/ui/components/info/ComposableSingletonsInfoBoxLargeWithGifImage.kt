/*
 * Holds three composable lambdas that call InfoBoxLargeWithGifImage with one shared title,
 * supplying model plus description, description only, or title alone. The model is a drawable id
 * from com.evtavio.ui.R, so removing or renaming that drawable breaks compilation.
 */
package com.evtavio.ui.components.info

import androidx.compose.runtime.Composable

// Composable lambda singletons hoisted from InfoBoxLargeWithGifImage.kt
internal object ComposableSingletonsInfoBoxLargeWithGifImage {
    /**
     * Unlike InfoBoxLarge, this takes a raw drawable id as model rather than a painter.
     */
    internal val `lambda$-2014756976`: @Composable () -> Unit = {
        InfoBoxLargeWithGifImage(
            model = com.evtavio.ui.R.drawable.image_empty_credentials,
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * Omits model, so the composable's default for model is used; the description matches the
     * first lambda's.
     */
    internal val `lambda$-765874251`: @Composable () -> Unit = {
        InfoBoxLargeWithGifImage(
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * Title only, so model and description both take their defaults.
     */
    internal val `lambda$-271007618`: @Composable () -> Unit = {
        InfoBoxLargeWithGifImage(
            title = "Create Your Identity Wallet Account",
        )
    }
}
