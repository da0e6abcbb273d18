package com.evtavio.more.presentation.profile

import androidx.compose.ui.graphics.ImageBitmap

import com.evtavio.common.model.Country

/*---------------------------UI Model---------------------------*/

data class ProfileScreenUIModel(
    val userName: String? = null,
    val profilePictureBitmap: ImageBitmap? = null,
    val country: Country? = null,
    val dateOfBirth: String? = null,
    val nationalIdNumber: String? = null,
    val nfid: String? = null,
    val gender: String? = null
)
