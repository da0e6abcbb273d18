/*
 * Handles a scanned connection code: when it carries raw data, that data goes to the wallet as an
 * invite link, and in every case the scanner sheet closes and the dialog is shown.
 */
package com.evtavio.interactions.presentation.interactions

import com.evtavio.common.model.DialogState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.sso.barcode.BarcodeData
import kotlinx.coroutines.flow.update

internal class QrScanHandler(
    private val barcodeData: BarcodeData,
    private val viewModel: InteractionsViewModel
) {

    suspend fun handle() {
        barcodeData.rawData?.let {
            EdgeWalletWrapper.Connections.processInviteLink(it)
        }
        viewModel._state.update {
            it.copy(showAddNewConnectionWithQRScanBottomSheet = false, dialogState = DialogState.Show)
        }
    }
}
