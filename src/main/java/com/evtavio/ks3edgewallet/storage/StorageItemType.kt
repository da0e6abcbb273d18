/*
 * Categories a StorageItem can belong to; StorageCache filters unsynchronized items by this type.
 */
package com.evtavio.ks3edgewallet.storage

enum class StorageItemType {
    ATTESTATIONS,
    KEY,
    VISUAL_CREDENTIAL,
    USER_DATA,
    BIOMETRIC,
    BIOMETRIC_TEMPLATE,
    TOKEN,
    CONNECTIONS,
    MESSAGES,
    SETTINGS,
    WORKFLOW,
    CUSTOM_DATA,
    TRUST,
    INSTANCE,
    ISSUERS_LIST,
    NONE;

    companion object
}
