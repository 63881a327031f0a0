/*
 * Robolectric tests that drive the item detail screen, its picture preview and the compare screen,
 * reading the catalogue the app's requests return. Each test builds an activity with Robolectric
 * and waits through the helpers imported from BrowseTest until asynchronous answers have filled
 * the views. It then clicks views and checks texts, visibilities and the intents the screen asks
 * to start. The detail helper is the shared entry: it waits for the loading image to go, then
 * idles the main looper so the delayed first colour choice has run. Compare tests sign in and fill
 * the user's compare basket first.
 */
package ir.belletro.shopapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.activity.ImagePreview;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.SearchActivity;
import ir.belletro.shopapp.entity.User;

import static ir.belletro.shopapp.BrowseTest.bitmap;
import static ir.belletro.shopapp.BrowseTest.click;
import static ir.belletro.shopapp.BrowseTest.entries;
import static ir.belletro.shopapp.BrowseTest.filled;
import static ir.belletro.shopapp.BrowseTest.getString;
import static ir.belletro.shopapp.BrowseTest.row;
import static ir.belletro.shopapp.BrowseTest.started;
import static ir.belletro.shopapp.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item's detail with its picture preview, and the compare screen. */
public class BrowseDetailTest extends ShopTest {

    /** The detail screen of this item once loaded, its first colour chosen (100 ms after binding). */
    static DetailActivity detail(long code) {
        // The item code travels as the long extra ItemCode; setup() runs create, start and resume,
        // so the screen's request has been issued when get() returns.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("ItemCode", code)).setup().get();
        // The loading indicator turning GONE is taken as the sign that the item's answer has been
        // bound; waitFor, inherited from ShopTest, polls this condition.
        waitFor("the item", () -> detail.findViewById(R.id.detail_item_image_loading).getVisibility() == View.GONE);
        // Idling 200 ms of main-looper time runs the first-colour choice posted 100 ms after
        // binding, so callers see the screen after that choice rather than before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return detail;
    }

    /**
     * Formats an amount as the detail screen shows a price: the grouped digits, a space, then the
     * currency string resource, e.g. 16,650,000 followed by a space and the currency text.
     */
    static String price(String amount) {
        return amount + " " + getString(R.string.currency);
    }

    /**
     * Checks item 1001's header fields, its list row counts, the share link, the show and hide
     * toggles of six sections, and navigation from related and similar cards.
     */
    @Test
    public void detailShowsTheItemAndOpensItsParts() throws Exception {
        DetailActivity detail = detail(1001);
        assertEquals("گوشی سامسونگ گلکسی A54", text(detail, R.id.detail_item_title));
        assertEquals("Samsung Galaxy A54", text(detail, R.id.detail_item_latintitle));
        assertEquals("1001", text(detail, R.id.detail_code));
        assertEquals(4.2f, ((RatingBar) detail.findViewById(R.id.detail_star)).getRating(), 0.01f);
        // ids and counts are parallel arrays: item 1001 has 3 gallery pictures, 3 related items, 2
        // similars, 2 comments and 2 further-info rows.
        int[] ids = {R.id.detail_list_gallery, R.id.related_recycler, R.id.similars_recycler, R.id.comment_recycler, R.id.detail_recycler_further};
        int[] counts = {3, 3, 2, 2, 2};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i], filled(detail, ids[i]).getAdapter().getItemCount());
        }
        // The parameter list only has to have more than six rows, so its exact count is not
        // pinned.
        assertTrue(filled(detail, R.id.detail_recycler_param).getAdapter().getItemCount() > 6);
        detail.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser, so the started intent carries the real send intent in
        // EXTRA_INTENT, and the link text is read from that inner intent.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected link is the siteUrl resource, then the title with spaces turned into
        // hyphens, the item code and fa.aspx.
        assertEquals(getString(R.string.siteUrl) + "/product-detail/گوشی-سامسونگ-گلکسی-A54/1001/fa.aspx", share.getStringExtra(Intent.EXTRA_TEXT));
        // Each pair is a section's header image followed by the view that the header shows or
        // hides.
        int[][] sections = {{R.id.related_img, R.id.related_recycler}, {R.id.similars_img, R.id.similars_recycler}, {R.id.point_img, R.id.item_point_linear},
                {R.id.advantages_img, R.id.item_positives}, {R.id.disadvantages_img, R.id.item_negatives}, {R.id.comment_img, R.id.comment_recycler}};
        for (int[] section : sections) {
            // The starting visibility is recorded rather than assumed, so a section may start open
            // or closed; one click must change it and a second must restore it exactly.
            int shown = detail.findViewById(section[1]).getVisibility();
            detail.findViewById(section[0]).performClick();
            assertNotEquals(shown, detail.findViewById(section[1]).getVisibility());
            detail.findViewById(section[0]).performClick();
            assertEquals(shown, detail.findViewById(section[1]).getVisibility());
        }
        RecyclerView further = detail.findViewById(R.id.detail_recycler_further);
        // The first click on the icon expands further-info row 0 so its content can be read, and
        // the second click collapses it back to GONE.
        click(further, 0, R.id.item_further_icon);
        assertEquals("گوشی، کابل USB-C، ابزار خروج سیم‌کارت", text(row(further, 0), R.id.item_further_Content).trim());
        click(further, 0, R.id.item_further_icon);
        assertEquals(View.GONE, row(further, 0).findViewById(R.id.item_further_Content).getVisibility());
        // started() consumes the next started intent, so each check reads only the start caused by
        // the click just made: related card 0 is item 1004, similar card 0 is item 1002.
        click(detail.findViewById(R.id.related_recycler), 0, R.id.column_grid_item_picture);
        assertEquals(1004L, started(detail, DetailActivity.class).getLongExtra("ItemCode", 0));
        click(detail.findViewById(R.id.similars_recycler), 0, R.id.column_grid_item_picture);
        assertEquals(1002L, started(detail, DetailActivity.class).getLongExtra("ItemCode", 0));
    }

    /**
     * A holder that has shown a picture and is then rebound to an entry with an empty Image must
     * end with no bitmap, for related cards and gallery cells alike.
     */
    @Test
    public void aReusedCardOrGalleryCellWithoutAPictureShowsNone() throws Exception {
        DetailActivity detail = detail(1001);
        // fields and ids are parallel: the related list's adapter keeps its entries in a field
        // named items, the gallery's adapter in galleryItems.
        String[] fields = {"items", "galleryItems"};
        int[] ids = {R.id.related_recycler, R.id.detail_list_gallery};
        for (int i = 0; i < ids.length; i++) {
            RecyclerView list = filled(detail, ids[i]);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            // A holder of view type 0 is created and bound by hand, outside layout, so one holder
            // object serves two positions as a recycled view would.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            ImageView picture = holder.itemView.findViewById(R.id.column_grid_item_picture);
            adapter.bindViewHolder(holder, 0);
            // The first binding must have shown its picture before the rebind; otherwise a null
            // bitmap afterwards would prove nothing.
            waitFor("the picture", () -> bitmap(picture) != null);
            Object second = entries(list, fields[i]).get(1);
            // getField finds only public fields, so Image has to be public on the entry class for
            // this reflection to work.
            second.getClass().getField("Image").set(second, ""); // an entry without a picture
            adapter.bindViewHolder(holder, 1);
            // The field name is the assertion message, so a failure tells which list kept the old
            // picture.
            assertNull(fields[i], bitmap(picture));
        }
    }

    /**
     * Clicking gallery cell 1 must start the preview with that picture as file and all three as a
     * semicolon-joined images list; the preview then marks a chosen thumbnail, toggles zoom and
     * closes.
     */
    @Test
    public void galleryPictureOpensThePreview() throws Exception {
        DetailActivity detail = detail(1001);
        click(detail.findViewById(R.id.detail_list_gallery), 1, R.id.column_grid_item_picture);
        String pictures = getString(R.string.imageUrl) + "/userimages/item-1001-";
        Intent intent = started(detail, ImagePreview.class);
        // Position 1 is the second picture, so its URL ends in item-1001-2.png.
        assertEquals(pictures + "2.png", intent.getStringExtra("file"));
        assertEquals(pictures + "1.png;" + pictures + "2.png;" + pictures + "3.png", intent.getStringExtra("images"));
        // The preview is built from the exact intent the detail screen produced, so it parses the
        // extras checked above.
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();
        RecyclerView thumbnails = filled(preview, R.id.image_preview_thumbnails);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        click(thumbnails, 2, R.id.column_grid_item_picture);
        // getCreatedFromResId tells which drawable resource each background came from: the clicked
        // thumbnail 2 gets the gallery box border, and thumbnail 0 the plain border without
        // background.
        assertEquals(R.drawable.layout_box_border_itemgallery, shadowOf(row(thumbnails, 2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.table_cell_border_nobg, shadowOf(row(thumbnails, 0).getBackground()).getCreatedFromResId());
        View picture = preview.findViewById(R.id.image_preview_picture);
        waitFor("the picture", () -> ((android.widget.ImageView) picture).getDrawable() != null);
        // The fitted width is kept so the second click can be checked to return to it.
        int fitted = picture.getLayoutParams().width;
        picture.performClick();
        // Zoomed, the width is 1024 dp turned into pixels: with density 1.5 that is (int) 1536.0,
        // i.e. 1536.
        assertEquals((int) (1024 * preview.getResources().getDisplayMetrics().density), picture.getLayoutParams().width);
        picture.performClick();
        assertEquals(fitted, picture.getLayoutParams().width);
        preview.findViewById(R.id.image_preview_close).performClick();
        // The close button finishes the preview activity.
        assertTrue(preview.isFinishing());
    }

    /**
     * Walks the colour, warranty and size cascade of item 1001: each choice narrows the next group
     * and shows the price and stock of the matching row.
     */
    @Test
    public void colourThenWarrantyThenSizeShowsThatRowsPriceAndStock() throws Exception {
        DetailActivity detail = detail(1001);
        RadioGroup warranties = detail.findViewById(R.id.detail_radiogroup_garanty), sizes = detail.findViewById(R.id.detail_radiogroup_size);
        // white has the most in stock, so it comes first and is chosen: one warranty, two sizes, the first in stock
        assertEquals(1, warranties.getChildCount());
        assertEquals(2, sizes.getChildCount());
        assertEquals(price("16,650,000"), text(detail, R.id.detail_label_price));
        assertEquals(getString(R.string.common_itemstate_available), text(detail, R.id.detail_label_itemstate));
        // The second size of the first colour has no stock: the price shows a bare 0 without
        // currency, the state reads not available and add to cart is disabled.
        sizes.getChildAt(1).performClick();
        assertEquals("0", text(detail, R.id.detail_label_price));
        assertEquals(getString(R.string.common_itemstate_notavailable), text(detail, R.id.detail_label_itemstate));
        assertFalse(detail.findViewById(R.id.detail_button_addtocard).isEnabled());
        // Choosing colour 1 offers two warranties and a priced row again, and its second size
        // shows 19,150,000.
        click(detail.findViewById(R.id.detail_recycler_color), 1, R.id.column_color_container_select);
        assertEquals(2, warranties.getChildCount());
        assertEquals(price("16,650,000"), text(detail, R.id.detail_label_price));
        sizes.getChildAt(1).performClick();
        assertEquals(price("19,150,000"), text(detail, R.id.detail_label_price));
        // The second warranty leaves a single size with its own price of 16,250,000, in stock, so
        // add to cart is enabled again.
        warranties.getChildAt(1).performClick();
        assertEquals(1, sizes.getChildCount());
        assertEquals(price("16,250,000"), text(detail, R.id.detail_label_price));
        assertTrue(detail.findViewById(R.id.detail_button_addtocard).isEnabled());
        // an item no longer produced keeps its state whatever is chosen
        DetailActivity stopped = detail(1007);
        // Item 1007 is checked right after the detail helper has chosen its first colour.
        assertEquals(getString(R.string.common_itemstate_notproduced), text(stopped, R.id.detail_label_itemstate));
        assertFalse(stopped.findViewById(R.id.detail_button_addtocard).isEnabled());
    }

    /**
     * Signs in, puts 1001 and 1002 in the compare basket, opens compare from the main page and
     * removes both items; removing the last finishes the screen and empties the basket.
     */
    @Test
    public void compareShowsTheBasketSideBySide() throws Exception {
        User user = signIn(newUserName("cmp"));
        user.CompareBasket.addAll(Arrays.asList("1001", "1002"));
        user.saveUser();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.button_compare).performClick();
        CompareActivity compare = follow(main, CompareActivity.class);
        RecyclerView items = filled(compare, R.id.compare_items_list);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("1001", text(row(items, 0), R.id.compare_item_code));
        // The user point is shown out of ten, as 8.4/10 for item 1001.
        assertEquals("8.4/10", text(row(items, 0), R.id.compare_item_userpoint));
        assertEquals(3, ((RecyclerView) row(items, 0).findViewById(R.id.compare_recycler_color)).getAdapter().getItemCount());
        assertTrue(filled(compare, R.id.compare_paramgroup_list).getAdapter().getItemCount() > 0);
        click(items, 0, R.id.compare_item_image);
        assertEquals(1001L, started(compare, DetailActivity.class).getLongExtra("ItemCode", 0));
        click(items, 0, R.id.compare_del_from_compare);
        // Removing an item reloads the list, so the test waits for one row before reading row 0,
        // which is then item 1002.
        waitFor("the reload", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("1002", text(row(items, 0), R.id.compare_item_code));
        click(items, 0, R.id.compare_del_from_compare);
        assertTrue(compare.isFinishing());
        assertTrue(User.getInstance().CompareBasket.isEmpty());
        // Another code goes into the basket before a second compare screen is built; that screen's
        // add-new-item button must start SearchActivity and finish the compare screen.
        user.CompareBasket.add("1003");
        CompareActivity another = Robolectric.buildActivity(CompareActivity.class).setup().get();
        another.findViewById(R.id.compare_add_new_item).performClick();
        started(another, SearchActivity.class);
        assertTrue(another.isFinishing());
    }

    /**
     * A signed-in user with an empty basket gets the empty-basket toast, and the compare screen
     * finishes during setup.
     */
    @Test
    public void emptyCompareBasketShowsItsMessageAndCloses() throws Exception {
        signIn(newUserName("empty"));
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        assertEquals(getString(R.string.compare_comparebasket_isempty), ShadowToast.getTextOfLatestToast());
        assertTrue(compare.isFinishing());
    }
}
