/*
 * Holds a VisualCredentialDataWrapper as a storage item by turning it into UTF-8 bytes of the
 * string from convertToSortedJsonString and parsing those bytes back. encodeData fills the
 * inherited data field, and decodeData rebuilds the wrapper from that field, so data must be set
 * before decoding.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.VisualCredentialDataWrapper

class VisualCredentialStorageItem(
	var visualCredentialDataWrapper: VisualCredentialDataWrapper? = null
) : StorageItem() {
	companion object {
		/**
		 * Builds an item tagged StorageItemType.VISUAL_CREDENTIAL with createdAt set to the
		 * current UTC time, and it accepts a null wrapper.
		 */
		fun createCryptographStorageItem(visualCredentialDataWrapper: VisualCredentialDataWrapper?): VisualCredentialStorageItem {
			val storageItem = VisualCredentialStorageItem(visualCredentialDataWrapper)
			storageItem.type = StorageItemType.VISUAL_CREDENTIAL
			storageItem.createdAt = currentTimeUTC()
			return storageItem
		}
	}

	override fun encodeData(): ByteArray {
		val encodedData = visualCredentialDataWrapper
			?.convertToSortedJsonString()
			?.toByteArray(Charsets.UTF_8)
		// A null wrapper leaves data null while the caller gets an empty array, so decoding this
		// item later fails.
		this.data = encodedData
		return encodedData ?: ByteArray(0)
	}

	override fun decodeData(): VisualCredentialStorageItem {
		try {
			val datas = this.data
				?: throw NullPointerException("data is null")
			this.visualCredentialDataWrapper = String(datas, Charsets.UTF_8)
				.convertToModel(VisualCredentialDataWrapper::class.java)
			return this
		} catch (e: Exception) {
			e.printStackTrace()
			val walletException = KS3StorageDecodingException()
			walletException.serviceInfo = "Fail with decoding ${VisualCredentialStorageItem::class.simpleName}"
			walletException.internalError = e
			throw walletException
		}
	}
}
