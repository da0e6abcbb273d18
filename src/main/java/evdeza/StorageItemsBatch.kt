/*
 * Groups storage items with an optional id and account identifier.
 */
package evdeza

import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3edgewallet.storage.StorageItem

class StorageItemsBatch(
    val id: Int?,
    val nfidData: NFIDData?,
    var storageItems: List<StorageItem>
)
