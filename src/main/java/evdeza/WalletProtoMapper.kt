/*
 * Converts between StorageItemsBatch and WalletProto.Wallet. toProto writes the batch id as the
 * version, adds the NFID data when present, and groups items into a map keyed by their type name.
 * fromProto flattens that map back into one list. The item order therefore follows the map and its
 * groups, not the original list. Enum fields travel as their names.
 */
package evdeza

import com.google.protobuf.ByteString
import com.evtavio.keyshare.storage.WalletProto
import com.evtavio.ks3common.SyncStatus
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType

object WalletProtoMapper {
    internal fun toProto(batch: StorageItemsBatch): WalletProto.Wallet {
        val wallet = WalletProto.Wallet.newBuilder().apply {
            // A null id is written as 0, so a round trip yields 0 rather than null.
            setVersion2(batch.id ?: 0)
            batch.nfidData?.let {
                val accountBuilder = WalletProto.NfidInfo.newBuilder()
                accountBuilder.setNfid2(it.value)
                accountBuilder.setAccountType2(it.accountType)
                setAccount(accountBuilder.build())
            }
        }

        batch.storageItems
            .map {
                val builder = WalletProto.StorageItem2.newBuilder()
                builder.setId2(it.id)
                builder.setSyncStatus2(it.syncStatus.name)
                builder.setType2(it.type.name)
                // "created" holds modifiedAt and "updated" holds createdAt; fromProto reads them back the same way
                builder.setCreated2(it.modifiedAt)
                builder.setUpdated2(it.createdAt)
                builder.setData2(ByteString.copyFrom(it.encodeData()))
                builder.build()
            }.groupBy { it.type }
            .apply {
                wallet.putAllWalletData(
                    mapValues {
                        WalletProto.StorageItemList.newBuilder()
                            .addAllStorageItems2(it.value)
                            .build()
                    }
                )
            }

        return wallet.build()
    }

    internal fun fromProto(wallet: WalletProto.Wallet): StorageItemsBatch {
        // Map keys are ignored; each item's own type field decides its type.
        val mappedStorageItems = wallet.walletDataMap.flatMap {
            it.value.storageItemsList
        }.map {
            StorageItem().apply {
                id = it.id
                data = it.data.toByteArray()
                // An unknown sync status name throws IllegalArgumentException, which is not caught
                // here, so the whole conversion fails.
                syncStatus = SyncStatus.valueOf(it.syncStatus)
                // Unknown or missing type names fall back to NONE
                type = try {
                    it.type?.let { name -> StorageItemType.valueOf(name) } ?: StorageItemType.NONE
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    StorageItemType.NONE
                }
                createdAt = it.updated
                modifiedAt = it.created
            }
        }

        return StorageItemsBatch(
            wallet.version,
            wallet.takeIf { it.hasNfid() }?.nfid?.let { acc ->
                NFIDData(acc.nfid, acc.accountType)
            },
            mappedStorageItems
        )
    }
}
