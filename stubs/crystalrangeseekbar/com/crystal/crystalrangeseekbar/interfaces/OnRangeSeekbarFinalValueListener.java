// Stand-in for the crystalrangeseekbar library (served by no registry): called when a thumb is released.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
