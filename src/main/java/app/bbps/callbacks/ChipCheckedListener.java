/*
 * Shared no-op handler for chip group selection changes; the single INSTANCE can be attached to
 * any number of groups because it keeps no state.
 */
package app.bbps.callbacks;

import com.google.android.material.chip.ChipGroup;

public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener
{
    public static final ChipCheckedListener INSTANCE = new ChipCheckedListener();

    /**
     * Checking a chip has no effect.
     */
    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
    }
}
