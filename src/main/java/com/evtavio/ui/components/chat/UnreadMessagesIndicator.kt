package com.evtavio.ui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size6
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/** An orange badge with the number of unread messages ("99+" above 99); nothing when there are none. */
@Composable
fun UnreadMessagesIndicator(modifier: Modifier = Modifier, count: Int) {
    if (count <= 0) return
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = size20, minHeight = size20)
            .clip(BoxShape.Round.standard)
            .background(Colors.colorScheme.appOrange)
            .padding(horizontal = size6),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (count > 99) "99+" else count.toString(),
            color = Colors.colorScheme.onError,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Bold,
        )
    }
}
