package com.evtavio.ks3holderagent.utils

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class SaveActiveConnectionInviteUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(inviteLink: String) {
        // Kept until home checks it (CheckActiveConnectionInviteUseCase), which removes it.
        localDataStore.saveActiveConnectionInvite(inviteLink)
    }
}
