package com.evtavio.interactions

import android.app.Application
import android.os.Looper
import com.evtavio.interactions.domain.chat.SendConnectionRequestUseCase
import com.evtavio.interactions.presentation.chat.ChatViewModel
import com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberViewModel
import com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberViewModel.Action.EnterNFIDNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionAndChatRulesTest {
    @Test
    fun anNfidIsValidAtExactlySixteenCharacters() {
        val viewModel = AddNewConnectionNFIDNumberViewModel(SendConnectionRequestUseCase())
        fun valid(nfid: String): Boolean {
            viewModel.perform(EnterNFIDNumber(nfid))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(nfid, viewModel.state.value.enteredNFID)
            return viewModel.state.value.isValidNFIDNumber
        }
        assertTrue(valid("1234567890123456"))
        assertFalse(valid("123456789012345"))
        assertFalse(valid("12345678901234567"))
    }

    @Test
    fun aBlankChatMessageCannotBeSent() {
        assertFalse(ChatViewModel.State(enteredMessage = "  \n ").isSendMessageAvailable)
        assertTrue(ChatViewModel.State(enteredMessage = " hi ").isSendMessageAvailable)
    }
}
