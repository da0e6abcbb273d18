/*
 * Turns InvitationConfirmType constants into switch case numbers by ordinal: AcceptInvitation is 1
 * and DeclineInvitation is 2.
 */
package draderel;

import com.evtavio.ks3common.models.invitation.InvitationConfirmType;

public abstract class InvitationConfirmTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$models$invitation$InvitationConfirmType;

    static {
        // Constants not set below stay 0, which is outside the 1 and 2 used here.
        int[] is = new int[InvitationConfirmType.values().length];
        try {
            is[InvitationConfirmType.AcceptInvitation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[InvitationConfirmType.DeclineInvitation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$models$invitation$InvitationConfirmType = is;
    }
}
