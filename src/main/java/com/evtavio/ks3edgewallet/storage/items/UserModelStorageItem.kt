/*
 * Keeps user model data as a USER_DATA storage item whose bytes are JSON of a
 * UserModelDataWrapper. The factory sets the type and creation time. encodeData serializes the
 * wrapper into data and returns the bytes. decodeData parses data back into userModelWrapper, so
 * it works only after data holds bytes in this form.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.UserModelDataWrapper

/**
 * Equality and hashCode come from the data class and consider only userModelWrapper.
 */
data class UserModelStorageItem(
    var userModelWrapper: UserModelDataWrapper? = null
): StorageItem() {

    companion object {
        fun createUserModelStorageItem(userModelDataWrapper: UserModelDataWrapper): UserModelStorageItem =
            UserModelStorageItem(userModelDataWrapper).apply {
                type = StorageItemType.USER_DATA
                createdAt = currentTimeUTC()
            }
    }

    override fun encodeData(): ByteArray {
        val jsonValue = userModelWrapper?.convertToSortedJsonString()?.toByteArray()
        // A null wrapper makes data null and returns an empty array, not null.
        data = jsonValue
        return jsonValue ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): UserModelStorageItem = try {
        // The bytes are read as UTF-8, matching the default charset of toByteArray in encodeData.
        userModelWrapper = (data ?: throw NullPointerException("data is null")).toString(Charsets.UTF_8).convertToModel(UserModelDataWrapper::class.java)
        this
    } catch (e: Exception) {
        // Every failure is printed and wrapped in KS3StorageDecodingException, whose serviceInfo
        // names this class and whose internalError keeps the cause.
        e.printStackTrace()
        throw KS3StorageDecodingException().apply {
            serviceInfo = "Fail with decoding ${UserModelStorageItem::class.simpleName}"
            internalError = e
        }
    }
}
