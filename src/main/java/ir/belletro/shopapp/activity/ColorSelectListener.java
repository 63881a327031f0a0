/*
 * Reacts to a color choice on the item detail screen. It stores the color code, loads that color's
 * image, or the item's image when the color has none, and rebuilds the warranty radios. A warranty
 * gets a radio only if at least one quantity row has this color and that warranty. Each radio gets
 * a SizeRadioClickListener, and the first one is clicked at once, so the size list appears without
 * a tap.
 */
package ir.belletro.shopapp.activity;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import ir.belletro.shopapp.entity.ItemQuantity;

class ColorSelectListener implements onItemListener {
    final DetailActivity activity;
    final Typeface typeface;

    ColorSelectListener(DetailActivity activity, Typeface typeface) {
        this.activity = activity;
        this.typeface = typeface;
    }

    @Override
    public void onItemSelect(int position) {
        // SizeRadioClickListener filters sizes on selectedColorCode, so it must be set before any radio
        // is clicked below.
        activity.selectedColorCode = activity.colors.get(position).Code;
        String imageUrl = activity.colors.get(position).Image;

        if (imageUrl.equals(""))
            imageUrl = activity.item.Image;

        activity.imageLoader.get(imageUrl, new FitImageListener(this));
        activity.garantyRadioGroup.removeAllViews();

        for (int i = 0; i < activity.warranties.size(); i++) {
            int warrantyCode = activity.warranties.get(i).Code;

            for (int j = 0; j < activity.quantities.size() ; j++) {
                ItemQuantity tempQuantity = activity.quantities.get(j);
                if (activity.selectedColorCode == tempQuantity.ColorCode && warrantyCode == tempQuantity.WarantyCode) {
                    RadioButton rbWarranty = new RadioButton(activity);


                    rbWarranty.setText(tempQuantity.WarantyTitle);
                    rbWarranty.setId(tempQuantity.WarantyCode);
                    rbWarranty.setTypeface(typeface);
                    // Only the first radio added is marked selected. It is clicked before addView,
                    // so its SizeRadioClickListener runs while garantyRadioGroup is still empty.
                    rbWarranty.setSelected(activity.garantyRadioGroup.getChildCount() == 0);

                    rbWarranty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rbWarranty.setOnClickListener(new SizeRadioClickListener(this, warrantyCode));

                    if (rbWarranty.isSelected())
                        rbWarranty.performClick();

                    activity.garantyRadioGroup.addView(rbWarranty);
                    // The break stops at the first matching row, so a warranty sold in several
                    // sizes still gets a single radio.
                    break;
                }
            }
        }
    }
}
