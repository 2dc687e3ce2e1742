package app.bbps.callbacks;

import com.google.android.material.chip.ChipGroup;

import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;

/**
 * Single shared instance, since it keeps no per-screen state.
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener
{
    public static final ChipCheckedListener INSTANCE = new ChipCheckedListener();

    /**
     * Reads the selected chip into a local that is never used, so checking a chip has no effect.
     */
    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        // nothing happens
    }
}
