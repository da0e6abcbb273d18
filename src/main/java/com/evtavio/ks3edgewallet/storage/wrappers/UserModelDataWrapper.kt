/*
 * DataWrapper subclass holding an optional, mutable UserModel, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.data.UserModel

class UserModelDataWrapper(
    var userModel: UserModel ?= null
) : DataWrapper()
