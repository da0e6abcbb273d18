/*
 * Maps wallet flow progress models to UI text and status. toStringResource picks a string resource
 * id for each known title of the wallet setup and wallet transfer flows. toUIModel uses it to
 * resolve a step's name and optional description through StringResourceProvider, then builds a
 * ProgressStep. Any title without its own branch falls back to the done button string, so an
 * unknown title still gets readable text instead of failing.
 */
package com.evtavio.auth.domain.mappers

import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatus
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressTitle
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.IssuingCertificatesProgressTitle
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferProgressTitle
import com.evtavio.ui.R
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus

/**
 * Each step title maps to the _title string of its step number, and its success counterpart maps
 * to the matching _description string; for example WritingDataSuccess gives
 * ks3UI_wallet_transfer_step_3_description.
 */
fun ProgressTitle.toStringResource(): Int =
    when (this) {
        // ┌─────────────────────────┐
        // │   Securing your Wallet  │
        // └─────────────────────────┘
        is IssuingCertificatesProgressTitle.HardwareTrust -> R.string.ks3UI_securing_wallet_step_1_title

        is IssuingCertificatesProgressTitle.HardwareTrustSuccess -> R.string.ks3UI_securing_wallet_step_1_description

        is IssuingCertificatesProgressTitle.SoftwareTrust -> R.string.ks3UI_securing_wallet_step_2_title

        is IssuingCertificatesProgressTitle.SoftwareTrustSuccess -> R.string.ks3UI_securing_wallet_step_2_description

        // ┌─────────────────────────┐
        // │    Transferring         │
        // │    Wallet Progress      │
        // └─────────────────────────┘
        is WalletTransferProgressTitle.DownloadingCredentials -> R.string.ks3UI_wallet_transfer_step_1_title

        is WalletTransferProgressTitle.DownloadingCredentialsSuccess -> R.string.ks3UI_wallet_transfer_step_1_description

        is WalletTransferProgressTitle.EncryptingCredentials -> R.string.ks3UI_wallet_transfer_step_2_title

        is WalletTransferProgressTitle.EncryptingCredentialsSuccess -> R.string.ks3UI_wallet_transfer_step_2_description

        is WalletTransferProgressTitle.WritingData -> R.string.ks3UI_wallet_transfer_step_3_title

        is WalletTransferProgressTitle.WritingDataSuccess -> R.string.ks3UI_wallet_transfer_step_3_description

        is WalletTransferProgressTitle.IntegrityVerification -> R.string.ks3UI_wallet_transfer_step_4_title

        is WalletTransferProgressTitle.IntegrityVerificationSuccess -> R.string.ks3UI_wallet_transfer_step_4_description

        else -> R.string.ks3UI_buttons_done
    }

/**
 * With no description, the step text is just the name's string. With a description, the name and
 * description strings are passed to the combined format string, and if that lookup returns null
 * the name string is used alone.
 */
internal fun com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep.toUIModel(stringResourceProvider: StringResourceProvider): ProgressStep =
    ProgressStep(
        this.description?.let {

            // This is typed nullable to match getString, whose null results the elvis operators
            // below also handle.
            val descriptionString: String? =
                stringResourceProvider.getString(this.name.toStringResource())

            // Fetch the formatted string
            stringResourceProvider.getString(
                com.evtavio.ui.R.string.ks3UI_combined,
                descriptionString, stringResourceProvider.getString(it.toStringResource())
            ) ?: stringResourceProvider.getString(this.name.toStringResource())
        } ?: stringResourceProvider.getString(this.name.toStringResource()),
        status = when (this.status) {
            // NONE, LOADING and SUCCESS each map to one UI status, and every other status is shown
            // as FAILED.
            ProgressStatus.NONE -> com.evtavio.ui.components.steps.UIProgressStatus.NOT_STARTED
            ProgressStatus.LOADING -> com.evtavio.ui.components.steps.UIProgressStatus.IN_PROGRESS
            ProgressStatus.SUCCESS -> com.evtavio.ui.components.steps.UIProgressStatus.COMPLETED
            else -> com.evtavio.ui.components.steps.UIProgressStatus.FAILED
        }
    )
