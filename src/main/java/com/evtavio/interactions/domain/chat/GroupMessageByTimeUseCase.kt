/*
 * Turns a flat list of chat text messages into a list where each calendar day gets a header item
 * followed by that day's messages in timestamp order. Days are keyed by a formatted date string,
 * and the header shows a localized Today or Yesterday label or else that string itself.
 */
package com.evtavio.interactions.domain.chat

import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.common.utils.convertToDate
import com.evtavio.common.utils.formatted
import com.evtavio.common.utils.isToday
import com.evtavio.common.utils.isYesterday
import com.evtavio.ui.R
import com.evtavio.ui.components.chat.message.ChatUIModel
import javax.inject.Inject

class GroupMessageByTimeUseCase @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) {
    operator fun invoke(messageList: List<ChatUIModel.ChatTextUIModel>): List<ChatUIModel> {
        val result = mutableListOf<ChatUIModel>()
        val groupByTime = messageList.groupBy {
            // same format for grouping messages that were sent on the same day
            it.sentTimeStamp.formatted("MMM dd, yyyy")
        }
        // Days come out in the order their first message appears in the input, because groupBy
        // keeps key insertion order; only messages within a day are sorted.
        groupByTime.forEach { entry ->
            val messages = entry.value.sortedBy { it.sentTimeStamp }
            val displayDateHeader = getDisplayDateHeader(entry.key)
            val model = ChatUIModel.ChatTimeHeaderUIModel(displayDateHeader)
            // Add the date header
            result.add(model)
            // Add the messages
            messages.forEach { result.add(it) }
        }
        return result
    }

    // Helper function to get the display header for a given date
    private fun getDisplayDateHeader(formattedTime: String): String {
        val date = formattedTime.convertToDate("MMM dd, yyyy")
        // If the key cannot be parsed back into a date, both checks fail and the raw formatted key
        // is shown.
        return when {
            date?.isToday() == true -> stringResourceProvider.getString(R.string.today)
            date?.isYesterday() == true -> stringResourceProvider.getString(R.string.yesterday)
            else -> formattedTime
        }
    }
}
