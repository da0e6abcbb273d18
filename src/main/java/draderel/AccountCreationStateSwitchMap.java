/*
 * Builds a table that turns each AccountCreationState constant into a fixed case number
 * (AccountNotCreated 1 through AccountCreationCompleted 4), indexed by ordinal, so a switch can
 * branch on that number.
 */
package draderel;

import com.evtavio.ks3common.models.user.AccountCreationState;

public abstract class AccountCreationStateSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$models$user$AccountCreationState;

    static {
        // The length comes from values(), so any constant not named below keeps the default 0.
        int[] is = new int[AccountCreationState.values().length];
        // Each entry has its own try, so a constant missing from the enum skips only that entry
        // and the table still loads.
        try {
            is[AccountCreationState.AccountNotCreated.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AccountCreationState.AccountCreated.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AccountCreationState.AccountVerified.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AccountCreationState.AccountCreationCompleted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$models$user$AccountCreationState = is;
    }
}
