/*
 * Read-side interface for storage items, adding nothing to MessageLiteOrBuilder.
 */
package com.evtavio.keyshare.storage;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StorageItemOrBuilder extends
    MessageLiteOrBuilder {
}
