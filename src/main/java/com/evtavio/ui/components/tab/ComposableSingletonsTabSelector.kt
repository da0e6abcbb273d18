/*
 * Builds composable lambdas that draw TabSelector with fixed sample tabs: one, two or three
 * TabItem values, each set inside a Surface using the background colour and size8 padding. A
 * further pair shows an empty list, first bare and then wrapped in a Surface that reuses the bare
 * lambda. The last lambda draws an empty Box as a tab indicator.
 */
package com.evtavio.ui.components.tab

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.utils.padding

/**
 * Holds the composable lambdas that TabSelector.kt reuses.
 */
internal object ComposableSingletonsTabSelector {
    val oneTabLambda = @Composable {
        val t1 = TabItem(name = "Expired", title = "Expired")
        Surface(
            color = Colors.colorScheme.background,
        ) {
            // The trailing lambda is empty here and in the other list cases, so it adds no
            // behaviour.
            TabSelector(Modifier.padding(size8), listOf(t1)) {}
        }
    }

    val twoTabsLambda = @Composable {
        val t1 = TabItem(name = "Expired", title = "Expired")
        val t2 = TabItem(name = "Suspended", title = "Suspended")
        Surface(
            color = Colors.colorScheme.background,
        ) {
            TabSelector(Modifier.padding(size8), listOf(t1, t2)) {}
        }
    }

    val threeTabsLambda = @Composable {
        val t1 = TabItem(name = "Expired", title = "Expired")
        val t2 = TabItem(name = "Suspended", title = "Suspended")
        val t3 = TabItem(name = "Revoked", title = "Revoked")
        Surface(
            color = Colors.colorScheme.background,
        ) {
            TabSelector(Modifier.padding(size8), listOf(t1, t2, t3)) {}
        }
    }

    val emptyTabSelectorLambda = @Composable {
        // Unlike the list cases, this call has no Surface and no trailing lambda.
        TabSelector(Modifier.padding(size8), emptyList())
    }

    val surfaceEmptyLambda = @Composable {
        // The content is read when the object initialises, so emptyTabSelectorLambda must be
        // declared above this property or it would still be null here.
        Surface(
            color = Colors.colorScheme.background,
            content = emptyTabSelectorLambda,
        )
    }

    /**
     * tabPositions is ignored, so the empty Box is the same for any number of tabs.
     */
    val indicatorLambda = @Composable { tabPositions: List<TabPosition> ->
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {}
    }
}
