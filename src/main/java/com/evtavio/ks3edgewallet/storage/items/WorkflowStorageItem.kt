/*
 * Persists a WorkflowDataWrapper as a WORKFLOW storage item by encoding it to UTF-8 bytes in the
 * inherited data field and decoding those bytes back into the wrapper.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.WorkflowDataWrapper

data class WorkflowStorageItem(
	var workflowDataWrapper: WorkflowDataWrapper? = null
) : StorageItem() {
	companion object {
		fun createWorkflowStorageItem(
			workflowDataWrapper: WorkflowDataWrapper
		): WorkflowStorageItem {
			val storageItem = WorkflowStorageItem(workflowDataWrapper)
			// encodeData and decodeData do not set the type, so an item built through the
			// constructor keeps the StorageItem default.
			storageItem.type = StorageItemType.WORKFLOW
			storageItem.createdAt = currentTimeUTC()
			return storageItem
		}
	}

	override fun encodeData(): ByteArray {
		val encodedData = workflowDataWrapper
			?.convertToSortedJsonString()
			?.toByteArray(Charsets.UTF_8)
		this.data = encodedData
		// The empty array keeps the return value non-null, but data stays null, so calling
		// decodeData on this item throws.
		return encodedData ?: ByteArray(0)
	}

	override fun decodeData(): WorkflowStorageItem {
		try {
			val datas = this.data
				?: throw NullPointerException("data is null")
			this.workflowDataWrapper = String(datas, Charsets.UTF_8)
				.convertToModel(WorkflowDataWrapper::class.java)
			// Returns this same instance, now holding the parsed wrapper, so decoding can be
			// chained after the data is loaded.
			return this
		} catch (e: Exception) {
			e.printStackTrace()
			val walletException = KS3StorageDecodingException()
			walletException.serviceInfo = "Fail with decoding ${WorkflowStorageItem::class.simpleName}"
			walletException.internalError = e
			throw walletException
		}
	}
}
