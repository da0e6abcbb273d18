/*
 * Protobuf-lite builder for a storage item: id, type, sync status, a binary payload and two long
 * values named created and updated. The builder starts from the default instance. Each setter
 * calls copyOnWrite() and then writes one field of the wrapped message, so a message already built
 * stays untouched. The setters return void, so calls cannot be chained.
 */
package com.evtavio.keyshare.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for {@link WalletProto.StorageItem2}.
 */
public  final class StorageItemBuilder
    extends GeneratedMessageLite.Builder<
        WalletProto.StorageItem2, StorageItemBuilder
        > implements StorageItemOrBuilder {
  public StorageItemBuilder() {
    super(WalletProto.StorageItem2.DEFAULT_INSTANCE);
  }

  public void setId2(String value) {
    copyOnWrite();
    // The write goes through the protected instance field of GeneratedMessageLite.Builder, which
    // always holds the message being built.
    instance.setId(value);
  }

  public void setSyncStatus2(String value) {
    copyOnWrite();
    instance.setSyncStatus(value);
  }

  public void setType2(String value) {
    copyOnWrite();
    instance.setType(value);
  }

  /**
   * Stores the bytes as a ByteString. The payload is immutable, so later changes by the caller
   * cannot alter it.
   */
  public void setData2(ByteString value) {
    copyOnWrite();
    ((WalletProto.StorageItem2) instance).setData(value);
  }

  public void setUpdated2(long value) {
    copyOnWrite();
    ((WalletProto.StorageItem2) instance).setUpdated(value);
  }

  public void setCreated2(long value) {
    copyOnWrite();
    ((WalletProto.StorageItem2) instance).setCreated(value);
  }
}
