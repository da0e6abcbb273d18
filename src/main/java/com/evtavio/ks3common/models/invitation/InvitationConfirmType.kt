/*
 * Two-constant enum that pairs each constant with a snake_case string stored in type.
 */
package com.evtavio.ks3common.models.invitation

enum class InvitationConfirmType(val type: String) {
    AcceptInvitation("accept_invitation"),
    DeclineInvitation("decline_invitation"),
}
