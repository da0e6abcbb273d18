package com.evtavio.holderservice.sso.barcode.models

data class SSOLoginResponse(
    val isSuccess: Boolean,
)
