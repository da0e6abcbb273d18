/*
 * Holds a fixed sample conversation of 32 ChatTextUIModel rows and no loader or time header rows.
 * The idMessage values run "1" to "32" as strings. Every entry has sendingStatus SENT, so
 * isFailure is false throughout, and each leaves buttons empty. sentTimeStamp never decreases down
 * the list, so the entries already sit in send order. The timestamps form four clusters. The first
 * two clusters start exactly 86,400,000 apart (1743237045000 − 1743150645000), which is one day if
 * the values are epoch milliseconds. The later clusters start 64,320,000 and 87,180,000 after the
 * one before.
 */
package com.evtavio.ui.components.chat.message

/**
 * As a Kotlin object, it builds mockedChatList once, on first access. Each row's random UUID id
 * therefore stays the same for the rest of the process, and a new process draws new ones.
 */
object ChatUIModelDemos {
    /**
     * The senders split into 19 SENT and 13 RECEIVED. Several runs come from one side in a row:
     * "2"–"3" and "25"–"26" are received, and "4"–"5", "19"–"21", "27"–"29" and "31"–"32" are
     * sent. isViewed is true for "1"–"10", "12", "22"–"23" and "29"–"30" and false for the rest.
     * "22" and "23" share timestamp 1743301365000, so sorting by time alone leaves their order to
     * the sort's stability. "26" carries the longest text.
     */
    val mockedChatList = listOf(
        ChatUIModel.ChatTextUIModel(
            idMessage = "1",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Hey, how's it going?",
            sentTimeStamp = 1743150645000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "2",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Not bad! Just working on a project.",
            sentTimeStamp = 1743150700000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "3",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "How about you?",
            sentTimeStamp = 1743150800000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "4",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Yeah, same here. Just trying to finish up some tasks.",
            sentTimeStamp = 1743150900000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "5",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "When do you think you'll be done?",
            sentTimeStamp = 1743151000000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "6",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "I think I can wrap it up by the end of the week.",
            sentTimeStamp = 1743151200000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "7",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Oh, nice! That's good to hear.",
            sentTimeStamp = 1743151300000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "8",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "I'm glad it's ok for you",
            sentTimeStamp = 1743151400000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "9",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Thanks, see you later!",
            sentTimeStamp = 1743151500000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "10",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Bye bye!",
            sentTimeStamp = 1743151600000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "11",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Did you check the latest update?",
            sentTimeStamp = 1743237045000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "12",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Yeah, looks great!",
            sentTimeStamp = 1743237100000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "13",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "You think you can implement it by next week?",
            sentTimeStamp = 1743237110000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "14",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Don't think so, I have a lot on my plate right now.",
            sentTimeStamp = 1743237120000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "15",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Oh okay, maybe we can delay it a bit.",
            sentTimeStamp = 1743237130000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "16",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Would be great, thanks!",
            sentTimeStamp = 1743237150000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "17",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "+4 more days is enough?",
            sentTimeStamp = 1743237250000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "18",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "I think so",
            sentTimeStamp = 1743237260000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "19",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Cool",
            sentTimeStamp = 1743237280000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "20",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Hey could you respond to that email?",
            sentTimeStamp = 1743237320000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "21",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Yes, I will do it right now.",
            sentTimeStamp = 1743237330000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "22",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Morning! Ready for our meeting?",
            sentTimeStamp = 1743301365000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "23",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Yes! I have everything prepared.",
            sentTimeStamp = 1743301365000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "24",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Cool! Let's sync up at 2 PM.",
            sentTimeStamp = 1743301375000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "25",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Sure, sounds good!",
            sentTimeStamp = 1743301385000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "26",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "I got some news from our partners, looks like their SDK is ready and we can start testing it. If it goes well, we can start the integration next week.",
            sentTimeStamp = 1743301395000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "27",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "That's awesome! I can't wait to start testing it.",
            sentTimeStamp = 1743301405000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "28",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Yeah, I think it will be a game changer for us.",
            sentTimeStamp = 1743301415000L,
            senderType = ChatMessageSenderType.SENT
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "29",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Hey, wanna grab coffee?",
            sentTimeStamp = 1743388545000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "30",
            isViewed = true,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Sure! What time?",
            sentTimeStamp = 1743399345000L,
            senderType = ChatMessageSenderType.RECEIVED
        ),        ChatUIModel.ChatTextUIModel(
            idMessage = "31",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Maybe around 4 PM?",
            sentTimeStamp = 1743399405000L,
            senderType = ChatMessageSenderType.SENT
        ),
        ChatUIModel.ChatTextUIModel(
            idMessage = "32",
            isViewed = false,
            sendingStatus = ChatMessageSendingStatus.SENT,
            message = "Works for me!",
            sentTimeStamp = 1743399415000L,
            senderType = ChatMessageSenderType.SENT
        ),
    )
}
