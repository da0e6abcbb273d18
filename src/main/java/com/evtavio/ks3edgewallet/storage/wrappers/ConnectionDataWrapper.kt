/*
 * DataWrapper subclass holding an optional, mutable Connection, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.data.Connection

class ConnectionDataWrapper(
    var connection: Connection? = null
) : DataWrapper()
