/*
 * Reaches the detail activity and typeface through the ColorSelectListener that built the warranty
 * radio. On a click it records the warranty and fixes the check marks. Each size radio it adds
 * carries a DetailOptionClickListener holding that row's stock and price. As with warranties, the
 * first size radio is clicked at once, so the price and stock shown match it.
 */
package ir.belletro.shopapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import ir.belletro.shopapp.entity.ItemQuantity;

/**
 * Click handler for a radio in garantyRadioGroup. It rebuilds sizeRadioGroup with one radio per
 * size that has a quantity row for the selected color (selectedColorCode) and this warrantyCode.
 */
class SizeRadioClickListener implements View.OnClickListener {
    final ColorSelectListener colorListener;
    final int warrantyCode;

    SizeRadioClickListener(ColorSelectListener colorListener, int warrantyCode) {
        this.colorListener = colorListener;
        this.warrantyCode = warrantyCode;
    }

    @Override
    public void onClick(View v) {
        // The clicked radio's id was set to its WarantyCode in ColorSelectListener, so selectedWarrantyCode
        // receives that code.
        colorListener.activity.selectedWarrantyCode = v.getId();

        // When ColorSelectListener clicks the first radio, the group is still empty and this is
        // skipped. When the user clicks any radio other than the first, the first is unchecked and
        // the clicked one is checked by hand.
        if (colorListener.activity.garantyRadioGroup.getChildCount() > 0)
            if (v != colorListener.activity.garantyRadioGroup.getChildAt(0)) {
                ((RadioButton) colorListener.activity.garantyRadioGroup.getChildAt(0)).setChecked(false);
                ((RadioButton) v).setChecked(true);
            }

        colorListener.activity.sizeRadioGroup.removeAllViews();
        for (int i = 0; i < colorListener.activity.sizes.size() ; i++) {
            int sizeId = colorListener.activity.sizes.get(i).Code;

            for (int j = 0; j < colorListener.activity.quantities.size() ; j++) {
                ItemQuantity tempQuantity = colorListener.activity.quantities.get(j);
                // Radio order follows the sizes list. The break keeps one radio per size even if
                // several rows match.
                if (colorListener.activity.selectedColorCode == tempQuantity.ColorCode && warrantyCode == tempQuantity.WarantyCode && sizeId == tempQuantity.SizeCode) {
                    RadioButton rbSize = new RadioButton(colorListener.activity);

                    rbSize.setText(tempQuantity.SizeTitle);
                    rbSize.setId(tempQuantity.SizeCode);
                    rbSize.setTypeface(colorListener.typeface);
                    rbSize.setSelected(colorListener.activity.sizeRadioGroup.getChildCount() == 0);

                    double tempPrice = tempQuantity.Price;
                    int tempInventory = tempQuantity.Quantity;

                    rbSize.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Stock and price are primitives copied into the listener, so later changes to
                    // the quantities list do not reach this radio.
                    rbSize.setOnClickListener(new DetailOptionClickListener(this, tempInventory, tempPrice));

                    if (rbSize.isSelected())
                        rbSize.performClick();

                    colorListener.activity.sizeRadioGroup.addView(rbSize);
                    break;
                }
            }
        }
    }
}
