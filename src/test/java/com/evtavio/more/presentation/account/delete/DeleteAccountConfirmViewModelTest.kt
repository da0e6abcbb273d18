package com.evtavio.more.presentation.account.delete

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.more.domain.ValidateDeleteWordUseCase
import com.evtavio.ui.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteAccountConfirmViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = DeleteAccountConfirmViewModel(ValidateDeleteWordUseCase(StringResourceProvider(context)))

    private fun enter(word: String): Boolean {
        viewModel.perform(DeleteAccountConfirmViewModel.Action.OnDeleteWordEntered(word))
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value.isDeleteWordValid
    }

    @Test
    fun onlyTheExactKeywordConfirmsTheDeletion() {
        val keyword = context.getString(R.string.ks3UI_my_account_delete_keyword)
        assertTrue(enter(keyword))
        assertFalse(enter("$keyword "))
        assertFalse(enter(keyword.uppercase()))
        assertTrue(enter(keyword))
        viewModel.perform(DeleteAccountConfirmViewModel.Action.Clear)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.state.value.isDeleteWordValid)
    }
}
