/*
 * Protobuf-lite builder for a list of storage items. It starts from the empty default list and
 * appends items in bulk, calling copyOnWrite() first so a list already built is not changed.
 */
package com.evtavio.keyshare.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for {@link WalletProto.StorageItemList}.
 */
public  final class WalletDataBuilder extends
    GeneratedMessageLite.Builder<
      WalletProto.StorageItemList, WalletDataBuilder>
    implements MessageLiteOrBuilder {
  public WalletDataBuilder() {
    super(WalletProto.StorageItemList.DEFAULT_INSTANCE);
  }

  /**
   * Appends the items in iteration order after any existing ones; the parameter is a raw Iterable,
   * and its element type is not checked here. Returns this for chaining.
   */
  public WalletDataBuilder addAllStorageItems2(Iterable data) {
    copyOnWrite();
    ((WalletProto.StorageItemList) instance).addAllStorageItems(data);
    return this;
  }
}
