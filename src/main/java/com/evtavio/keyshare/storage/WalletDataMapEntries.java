package com.evtavio.keyshare.storage;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/**
 * Describes each wallet-data map entry as a string key plus a StorageItemList message for protobuf
 * wire encoding.
 */
public abstract class WalletDataMapEntries {
  // Default entry of the string-keyed map of storage item lists.
  public static final MapEntryLite<
      String, WalletProto.StorageItemList> walletDataEntry =
      MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING,
          "",
          WireFormat.FieldType.MESSAGE,
          WalletProto.StorageItemList.getDefaultInstance());
}
