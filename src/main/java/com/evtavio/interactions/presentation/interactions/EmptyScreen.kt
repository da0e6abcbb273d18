package com.evtavio.interactions.presentation.interactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.evtavio.ui.R
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.Typography
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8

/**
 * The welcome card of an Interactions tab with no workflows and no chats: the empty-state picture,
 * its title and description, and a hint naming the add-connection entry of the top bar
 * ([buttonText]); the hint itself takes no clicks, adding goes through the top bar's button.
 */
@Composable
internal fun EmptyScreen(
    title: String,
    description: String,
    buttonText: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(size24),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InfoBoxLarge(
            image = painterResource(id = R.drawable.img_empty_interactions),
            title = title,
            description = description,
        )
        Row(
            modifier = Modifier.padding(top = size24),
            horizontalArrangement = Arrangement.spacedBy(size8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_add),
                contentDescription = null,
                tint = Colors.colorScheme.textPrimary
            )
            Text(
                text = buttonText,
                style = Typography.body,
                color = Colors.colorScheme.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}
