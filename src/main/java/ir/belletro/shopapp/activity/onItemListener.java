/*
 * Callback for choosing a list item, passing the position of the selected item.
 */
package ir.belletro.shopapp.activity;

public interface onItemListener {
	abstract void onItemSelect(int position);
}
