/*
 * Holds three composable lambdas that call InfoBox with the same title and step down through its
 * optional arguments: image plus description, description only, then title alone. Each is a val in
 * an object, so every read returns the same lambda instance.
 */
package com.evtavio.ui.components.info

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable

// Composable lambda singletons hoisted from InfoBox.kt
internal object ComposableSingletonsInfoBox {
    /**
     * The image is the default Image vector from the Material icons library rather than a drawable
     * resource.
     */
    internal val `lambda$-44039194`: @Composable () -> Unit = {
        InfoBox(
            image = Icons.Default.Image,
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * Same text as the previous lambda but with no image, so InfoBox's default for image applies.
     */
    internal val `lambda$1406292257`: @Composable () -> Unit = {
        InfoBox(
            title = "Create Your Identity Wallet Account",
            description = "Set up an account to manage your wallet across all your devices. You can also log in from the web to manage wallet instances and protect your credentials.",
        )
    }
    /**
     * Title only, so description also takes its default.
     */
    internal val `lambda$880185656`: @Composable () -> Unit = {
        InfoBox(
            title = "Create Your Identity Wallet Account",
        )
    }
}
