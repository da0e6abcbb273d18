/*
 * Protobuf-lite builder for the top-level wallet message: version number, account info and a
 * string-keyed map of storage item lists. Every mutator calls copyOnWrite() before writing. The
 * map method merges into the existing entries instead of replacing the whole map.
 */
package com.evtavio.keyshare.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Builder for {@link WalletProto.Wallet}.
 */
public  final class WalletStoreBuilder extends
    GeneratedMessageLite.Builder<
      WalletProto.Wallet, WalletStoreBuilder>
    implements MessageLiteOrBuilder {
  public WalletStoreBuilder() {
    super(WalletProto.Wallet.DEFAULT_INSTANCE);
  }

  public void setVersion2(int value) {
    copyOnWrite();
    ((WalletProto.Wallet) instance).setVersion(value);
  }

  /**
   * Sets the account info sub-message; build it first with the account builder.
   */
  public void setAccount(WalletProto.NfidInfo value) {
    copyOnWrite();
    ((WalletProto.Wallet) instance).setNfid(value);
  }

  /**
   * Map.putAll semantics apply: keys already present are overwritten and other existing entries
   * stay. The raw Map type is not checked here.
   */
  public void putAllWalletData(Map data) {
    copyOnWrite();
    ((WalletProto.Wallet) instance).getMutableWalletDataMap().putAll(data);
  }
}
