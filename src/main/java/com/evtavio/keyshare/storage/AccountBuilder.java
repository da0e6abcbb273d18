/*
 * Protobuf-lite builder for the account info message. It starts from the message's default
 * instance. Each setter calls copyOnWrite() before writing to the wrapped instance, so a message
 * already built stays unchanged. The setters return void and cannot be chained.
 */
package com.evtavio.keyshare.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for {@link WalletProto.NfidInfo}.
 */
public  final class AccountBuilder extends
    GeneratedMessageLite.Builder<
      WalletProto.NfidInfo, AccountBuilder>
    implements MessageLiteOrBuilder {
  public AccountBuilder() {
    super(WalletProto.NfidInfo.DEFAULT_INSTANCE);
  }

  public void setAccountType2(String value) {
    // copyOnWrite() must run before the write; writing straight to instance could change a message
    // already returned by build().
    copyOnWrite();
    ((WalletProto.NfidInfo) instance).setAccountType(value);
  }

  public void setNfid2(String value) {
    copyOnWrite();
    ((WalletProto.NfidInfo) instance).setNfid(value);
  }
}
