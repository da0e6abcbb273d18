package com.evtavio.keyshare.storage;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Map;

public final class WalletProto {

   public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }
    public static final class NfidInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    NfidInfo, AccountBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private NfidInfo() {
            nfid_ = "";
            accountType_ = "";
        }
        private int bitField0_;
        public static final int NFID_FIELD_NUMBER = 1;
        private String nfid_;
        /**
         * @return Whether the nfid field is set.
         */
        public boolean hasNfid() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The nfid.
         */
        public String getNfid() {
            return nfid_;
        }
        /**
         * @return The bytes for nfid.
         */
        public com.google.protobuf.ByteString
            getNfidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nfid_);
        }
        /**
         * @param value The nfid to set.
         */
         final void setNfid(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            nfid_ = value;
        }
        private void clearNfid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            nfid_ = getDefaultInstance().getNfid();
        }
        /**
         * @param value The bytes for nfid to set.
         */
        private void setNfidBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            nfid_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }
        public static final int ACCOUNTTYPE_FIELD_NUMBER = 2;
        private String accountType_;
        /**
         * @return Whether the accountType field is set.
         */
        public boolean hasAccountType() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The accountType.
         */
        public String getAccountType() {
            return accountType_;
        }
        /**
         * @return The bytes for accountType.
         */
        public com.google.protobuf.ByteString
            getAccountTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(accountType_);
        }
        /**
         * @param value The accountType to set.
         */
         final void setAccountType(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            accountType_ = value;
        }
        private void clearAccountType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            accountType_ = getDefaultInstance().getAccountType();
        }
        /**
         * @param value The bytes for accountType to set.
         */
        private void setAccountTypeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            accountType_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }
        public static NfidInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NfidInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NfidInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NfidInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NfidInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NfidInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NfidInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NfidInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NfidInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NfidInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NfidInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NfidInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountBuilder newBuilder() {
            return (AccountBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static AccountBuilder newBuilder(NfidInfo prototype) {
            return (AccountBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NfidInfo();
                }
                case NEW_BUILDER: {
                    return new AccountBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "nfid_",
                            "accountType_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000"
                                    + "\u0002\u1208\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NfidInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (NfidInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NfidInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        static final NfidInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new NfidInfo();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    NfidInfo.class, DEFAULT_INSTANCE);
        }
        public static NfidInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NfidInfo> PARSER;

        public static com.google.protobuf.Parser<NfidInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Wallet extends
            com.google.protobuf.GeneratedMessageLite<
                    Wallet, WalletStoreBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Wallet() {
            walletData_ = com.google.protobuf.MapFieldLite.emptyMapField();
        }
        private int bitField0_;
        public static final int VERSION_FIELD_NUMBER = 1;
        private int version_;
        /**
         * @return Whether the version field is set.
         */
        public boolean hasVersion() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The version.
         */
        public int getVersion() {
            return version_;
        }
        /**
         * @param value The version to set.
         */
        final  void setVersion(int value) {
            bitField0_ |= 0x00000001;
            version_ = value;
        }
        private void clearVersion() {
            bitField0_ = (bitField0_ & ~0x00000001);
            version_ = 0;
        }

        public static final int NFID_FIELD_NUMBER = 2;
        private NfidInfo nfid_;
        public boolean hasNfid() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        public NfidInfo getNfid() {
            return nfid_ == null ? NfidInfo.getDefaultInstance() : nfid_;
        }
        final void setNfid(NfidInfo value) {
            value.getClass();
            nfid_ = value;
            bitField0_ |= 0x00000002;
        }
        private void mergeNfid(NfidInfo value) {
            value.getClass();
            if (nfid_ != null &&
                    nfid_ != NfidInfo.getDefaultInstance()) {
                nfid_ =
                        NfidInfo.newBuilder(nfid_).mergeFrom(value).buildPartial();
            } else {
                nfid_ = value;
            }
            bitField0_ |= 0x00000002;
        }
        private void clearNfid() {
            nfid_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static final int WALLETDATA_FIELD_NUMBER = 3;
        private com.google.protobuf.MapFieldLite<
                    String, StorageItemList> walletData_;
        private com.google.protobuf.MapFieldLite<String, StorageItemList>
        internalGetWalletData() {
            return walletData_;
        }

         final Map<String, StorageItemList>
        getMutableWalletDataMap() {
            return internalGetMutableWalletData();
        }

        private com.google.protobuf.MapFieldLite<String, StorageItemList>
        internalGetMutableWalletData() {
            if (!walletData_.isMutable()) {
                walletData_ = walletData_.mutableCopy();
            }
            return walletData_;
        }
        public int getWalletDataCount() {
            return internalGetWalletData().size();
        }
        public boolean containsWalletData(
                String key) {
            key.getClass();
            return internalGetWalletData().containsKey(key);
        }
        /**
         * Use {@link #getWalletDataMap()} instead.
         */
        @Deprecated
        public Map<String, StorageItemList> getWalletData() {
            return getWalletDataMap();
        }
        public Map<String, StorageItemList> getWalletDataMap() {
            return java.util.Collections.unmodifiableMap(
                    internalGetWalletData());
        }
        public StorageItemList getWalletDataOrDefault(
                String key,
                StorageItemList defaultValue) {
            key.getClass();
            com.google.protobuf.MapFieldLite<String, StorageItemList>
                    map = internalGetWalletData();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        public StorageItemList getWalletDataOrThrow(
                String key) {
            key.getClass();
            com.google.protobuf.MapFieldLite<String, StorageItemList>
                    map = internalGetWalletData();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }



        public static Wallet parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Wallet parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Wallet parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Wallet parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Wallet parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Wallet parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Wallet parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Wallet parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Wallet parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Wallet parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Wallet parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Wallet parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WalletStoreBuilder newBuilder() {
            return (WalletStoreBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static WalletStoreBuilder newBuilder(Wallet prototype) {
            return (WalletStoreBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }



        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Wallet();
                }
                case NEW_BUILDER: {
                    return new WalletStoreBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "version_",
                            "nfid_",
                            "walletData_",
                            WalletDataMapEntries.walletDataEntry,
                    };
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0001\u0000\u0000\u0001\u1004\u0000"
                                    + "\u0002\u1009\u0001\u00032";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Wallet> parser = PARSER;
                    if (parser == null) {
                        synchronized (Wallet.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Wallet>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        static final Wallet DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Wallet();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Wallet.class, DEFAULT_INSTANCE);
        }
        public static Wallet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Wallet> PARSER;

        public static com.google.protobuf.Parser<Wallet> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class StorageItemList extends
            com.google.protobuf.GeneratedMessageLite<
                    StorageItemList, WalletDataBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private StorageItemList() {
            storageItems_ = emptyProtobufList();
        }
        public static final int STORAGEITEMS_FIELD_NUMBER = 1;
        private com.google.protobuf.Internal.ProtobufList<StorageItem2> storageItems_;
        public java.util.List<StorageItem2> getStorageItemsList() {
            return storageItems_;
        }
        public java.util.List<? extends StorageItemOrBuilder>
        getStorageItemsOrBuilderList() {
            return storageItems_;
        }
        public int getStorageItemsCount() {
            return storageItems_.size();
        }
        public StorageItem2 getStorageItems(int index) {
            return storageItems_.get(index);
        }
        public StorageItemOrBuilder getStorageItemsOrBuilder(
                int index) {
            return storageItems_.get(index);
        }
        private void ensureStorageItemsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<StorageItem2> tmp =
                    storageItems_;
            if (!tmp.isModifiable()) {
                storageItems_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setStorageItems(
                int index, StorageItem2 value) {
            value.getClass();
            ensureStorageItemsIsMutable();
            storageItems_.set(index, value);
        }
        private void addStorageItems(StorageItem2 value) {
            value.getClass();
            ensureStorageItemsIsMutable();
            storageItems_.add(value);
        }
        private void addStorageItems(
                int index, StorageItem2 value) {
            value.getClass();
            ensureStorageItemsIsMutable();
            storageItems_.add(index, value);
        }
         final void addAllStorageItems(
                Iterable<? extends StorageItem2> values) {
            ensureStorageItemsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, storageItems_);
        }
        private void clearStorageItems() {
            storageItems_ = emptyProtobufList();
        }
        private void removeStorageItems(int index) {
            ensureStorageItemsIsMutable();
            storageItems_.remove(index);
        }

        public static StorageItemList parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItemList parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItemList parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItemList parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItemList parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItemList parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItemList parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StorageItemList parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StorageItemList parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static StorageItemList parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StorageItemList parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StorageItemList parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WalletDataBuilder newBuilder() {
            return (WalletDataBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static WalletDataBuilder newBuilder(StorageItemList prototype) {
            return (WalletDataBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StorageItemList();
                }
                case NEW_BUILDER: {
                    return new WalletDataBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "storageItems_",
                            StorageItem2.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<StorageItemList> parser = PARSER;
                    if (parser == null) {
                        synchronized (StorageItemList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<StorageItemList>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        static final StorageItemList DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new StorageItemList();
            GeneratedMessageLite.registerDefaultInstance(
                    StorageItemList.class, DEFAULT_INSTANCE);
        }
        public static StorageItemList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StorageItemList> PARSER;

        public static com.google.protobuf.Parser<StorageItemList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class StorageItem2 extends
            GeneratedMessageLite<
                    StorageItem2, StorageItemBuilder> implements
            StorageItemOrBuilder {
        private StorageItem2() {
            id_ = "";
            data_ = com.google.protobuf.ByteString.EMPTY;
            type_ = "";
            syncStatus_ = "";
        }
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        private String id_;
        /**
         * @return The id.
         */
        public String getId() {
            return id_;
        }
        /**
         * @return The bytes for id.
         */
        public com.google.protobuf.ByteString
            getIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(id_);
        }
        /**
         * @param value The id to set.
         */
         final void setId(
                String value) {
            value.getClass();
            id_ = value;
        }
        private void clearId() {

            id_ = getDefaultInstance().getId();
        }
        /**
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            id_ = value.toStringUtf8();

        }

        public static final int DATA_FIELD_NUMBER = 2;
        private com.google.protobuf.ByteString data_;
        /**
         * @return Whether the data field is set.
         */
        public boolean hasData() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The data.
         */
        public com.google.protobuf.ByteString getData() {
            return data_;
        }
        /**
         * @param value The data to set.
         */
         final  void setData(com.google.protobuf.ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            data_ = value;
        }
        private void clearData() {
            bitField0_ = (bitField0_ & ~0x00000001);
            data_ = getDefaultInstance().getData();
        }

        public static final int TYPE_FIELD_NUMBER = 3;
        private String type_;
        /**
         * @return Whether the type field is set.
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The type.
         */
        public String getType() {
            return type_;
        }
        /**
         * @return The bytes for type.
         */
        public com.google.protobuf.ByteString
            getTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(type_);
        }
        /**
         * @param value The type to set.
         */
         final void setType(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            type_ = value;
        }
        /**
         * @param value The bytes for type to set.
         */
        private void setTypeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            type_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            type_ = getDefaultInstance().getType();
        }

        public static final int SYNCSTATUS_FIELD_NUMBER = 4;
        private String syncStatus_;
        /**
         * @return Whether the syncStatus field is set.
         */
        public boolean hasSyncStatus() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The syncStatus.
         */
        public String getSyncStatus() {
            return syncStatus_;
        }
        /**
         * @return The bytes for syncStatus.
         */
        public com.google.protobuf.ByteString
            getSyncStatusBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(syncStatus_);
        }
        /**
         * @param value The syncStatus to set.
         */
         final void setSyncStatus(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            syncStatus_ = value;
        }
        private void clearSyncStatus() {
            bitField0_ = (bitField0_ & ~0x00000004);
            syncStatus_ = getDefaultInstance().getSyncStatus();
        }
        /**
         * @param value The bytes for syncStatus to set.
         */
        private void setSyncStatusBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            syncStatus_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int CREATED_FIELD_NUMBER = 5;
        private long created_;
        /**
         * @return Whether the created field is set.
         */
        public boolean hasCreated() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * @return The created.
         */
        public long getCreated() {
            return created_;
        }
        /**
         * @param value The created to set.
         */
         final void setCreated(long value) {
            bitField0_ |= 0x00000008;
            created_ = value;
        }
        private void clearCreated() {
            bitField0_ = (bitField0_ & ~0x00000008);
            created_ = 0L;
        }

        public static final int UPDATED_FIELD_NUMBER = 6;
        private long updated_;
        /**
         * @return Whether the updated field is set.
         */
        public boolean hasUpdated() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * @return The updated.
         */
        public long getUpdated() {
            return updated_;
        }
        /**
         * @param value The updated to set.
         */
         final void setUpdated(long value) {
            bitField0_ |= 0x00000010;
            updated_ = value;
        }
        private void clearUpdated() {
            bitField0_ = (bitField0_ & ~0x00000010);
            updated_ = 0L;
        }

        public static StorageItem2 parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItem2 parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItem2 parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItem2 parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItem2 parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static StorageItem2 parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StorageItem2 parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StorageItem2 parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StorageItem2 parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static StorageItem2 parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StorageItem2 parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StorageItem2 parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StorageItemBuilder newBuilder() {
            return (StorageItemBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static StorageItemBuilder newBuilder(StorageItem2 prototype) {
            return (StorageItemBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }



        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StorageItem2();
                }
                case NEW_BUILDER: {
                    return new StorageItemBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "id_",
                            "data_",
                            "type_",
                            "syncStatus_",
                            "created_",
                            "updated_",
                    };
                    String info =
                            "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002"
                                    + "\u100a\u0000\u0003\u1208\u0001\u0004\u1208\u0002\u0005\u1002\u0003\u0006\u1002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<StorageItem2> parser = PARSER;
                    if (parser == null) {
                        synchronized (StorageItem2.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<StorageItem2>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        static final StorageItem2 DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new StorageItem2();
            GeneratedMessageLite.registerDefaultInstance(
                    StorageItem2.class, DEFAULT_INSTANCE);
        }
        public static StorageItem2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StorageItem2> PARSER;

        public static com.google.protobuf.Parser<StorageItem2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    private WalletProto() {

    }
}
