/*
 * DataWrapper subclass holding an optional list of strings, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

class CustomDataWrapper(
    var listDIDCommTHIDs: List<String> ?= null
) : DataWrapper()
