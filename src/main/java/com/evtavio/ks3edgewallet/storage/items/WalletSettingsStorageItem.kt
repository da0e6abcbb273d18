/*
 * Stores a WalletSettingsDataWrapper as a SETTINGS storage item by writing it into the inherited
 * data field as UTF-8 text from convertToSortedJsonString and reading it back with convertToModel.
 * Because this is a data class, the generated equals, hashCode and copy cover only the wrapper and
 * not the inherited fields.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.WalletSettingsDataWrapper

data class WalletSettingsStorageItem(
	var walletSettingsDataWrapper: WalletSettingsDataWrapper? = null
) : StorageItem() {
	companion object {
		/**
		 * Unlike the visual credential factory, this one requires a non-null wrapper, then sets
		 * the SETTINGS type and the current UTC time.
		 */
		fun createWalletSettingsStorageItem(
			walletSettingsDataWrapper: WalletSettingsDataWrapper
		): WalletSettingsStorageItem {
			val storageItem = WalletSettingsStorageItem(walletSettingsDataWrapper)
			storageItem.type = StorageItemType.SETTINGS
			storageItem.createdAt = currentTimeUTC()
			return storageItem
		}
	}

	override fun encodeData(): ByteArray {
		val encodedData = walletSettingsDataWrapper
			?.convertToSortedJsonString()
			?.toByteArray(Charsets.UTF_8)
		this.data = encodedData
		return encodedData ?: ByteArray(0)
	}

	override fun decodeData(): WalletSettingsStorageItem {
		try {
			// This NullPointerException is caught below, so callers see
			// KS3StorageDecodingException rather than the raw exception, with the original error
			// in internalError.
			val datas = this.data
				?: throw NullPointerException("data is null")
			this.walletSettingsDataWrapper = String(datas, Charsets.UTF_8)
				.convertToModel(WalletSettingsDataWrapper::class.java)
			return this
		} catch (e: Exception) {
			e.printStackTrace()
			val walletException = KS3StorageDecodingException()
			walletException.serviceInfo = "Fail with decoding ${WalletSettingsStorageItem::class.simpleName}"
			walletException.internalError = e
			throw walletException
		}
	}
}
