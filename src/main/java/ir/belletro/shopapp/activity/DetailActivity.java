/*
 * Loads and shows the detail screen for one shop item, identified by the "ItemCode" intent extra.
 * onCreate binds the layout's views, sets up the RecyclerViews, creates three lists and calls
 * loadData, which queues a Volley GET request. parseDetailJSON turns a detail JSON object into the
 * Item and its lists and then calls bindItemViews, which fills the header, the score block and the
 * HTML sections and runs one setup method per section. The parsed lists and view references are
 * fields shared by these methods, so onCreate must run before parsing, and parsing before binding.
 * isReady stops parsing and binding once the activity is finishing.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridColorDetailAdapter;
import ir.belletro.shopapp.controller.GridFurtherAdapter;
import ir.belletro.shopapp.controller.GridImageGalleryAdapter;
import ir.belletro.shopapp.controller.GridItemAdapter;
import ir.belletro.shopapp.controller.GridItemCommentAdapter;
import ir.belletro.shopapp.controller.GridParamAdapter;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.Comment;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.ItemFurther;
import ir.belletro.shopapp.entity.ItemGallery;
import ir.belletro.shopapp.entity.ItemPoint;
import ir.belletro.shopapp.entity.ItemQuantity;
import ir.belletro.shopapp.entity.Param;
import ir.belletro.shopapp.entity.ParamGroup;
import ir.belletro.shopapp.entity.ParamGroupClass;
import ir.belletro.shopapp.entity.SizeClass;
import ir.belletro.shopapp.entity.SpecialOffer;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.entity.WarantyClass;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.URLImageParser;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Fields have default access, so classes in this package can read and change them. That includes
 * the click, image and Volley listeners, which are each built with this instance.
 */
public class DetailActivity extends AppCompatActivity {

        LinearLayout galleryLayout;

        /**
         * One loader from the shared Volley singleton serves both the main image request and the
         * image request made when there is no gallery.
         */
        ImageLoader imageLoader = VolleySinglton.getInstance().getImageLoader();
        ImageView itemImage;
        TextView titleText, latinTitleText, codeText, stateLabel, disadvantagesText, advantagesText;
        FrameLayout stateContainer;
        RatingBar ratingBar;
        Button addToCartButton, shareButton;
        RecyclerView colorRecycler, furtherRecycler, paramRecycler, similarsRecycler, relatedRecycler, commentRecycler, galleryRecycler;
        RadioGroup garantyRadioGroup, sizeRadioGroup;
        View garantyContainer, sizeContainer, furtherContainer;
        ArrayList<ItemGallery> galleries;
        ArrayList<ItemQuantity> quantities;
        ArrayList<Item> relatedItems, similarItems;
        ArrayList<Comment> comments;
        ArrayList<ColorClass> colors;
        ArrayList<WarantyClass> warranties;
        ArrayList<SizeClass> sizes;
        ArrayList<ItemFurther> furthers;
        ArrayList<ParamGroup> paramGroups;
        ArrayList<Param> params;
        LinearLayout relatedLayout, similarsLayout, pointLayout,commentLayout,pointContainer,advantagesLayout,disadvantagesLayout;
        ImageView relatedImage, similarsImage,pointImage,commentImage,disadvantagesImage,advantagesImage;
        TextView priceLabel;
        ProgressBar loadingProgress;
        /**
         * Starting open or closed state for the six collapsible sections. Their header images get
         * toggle listeners in onCreate. Related and similar items start open, and the rest start
         * closed.
         */
        boolean relatedVisible = true, similarsVisible = true, pointVisible = false, advantagesVisible = false, disadvantagesVisible = false,commentsVisible=false;
        int selectedWarrantyCode = 0, selectedSizeCode = 0, selectedColorCode = 0;
        User user;
        /**
         * Read once in onCreate, where a missing extra gives 0. loadData sends it as the "ic"
         * query value.
         */
        long itemCode;
        Item item;
        SpecialOffer specialOffer;

        /**
         * Stays null when the response's ItemPoint object is empty. bindItemViews shows the score
         * block only when this is non-null. If the ItemPoint key is missing, the exception is
         * swallowed and the previous value is kept.
         */
        ItemPoint itemPoint ;

        /**
         * Rebuilds the item, special offer and eight of the lists, then reads each JSON section in
         * turn. ItemInfo, ItemGallery, ItemQuantity, ItemRelated and ItemSimilarity sit directly
         * in the outer try. A JSONException from any of them skips every later section and
         * bindItemViews. Each later section has its own try, so if it is missing or malformed, its
         * list keeps whatever was added before the failure and parsing moves on.
         */
        final void parseDetailJSON(Context ctx, JSONObject jsonObject) {
            // If the activity is finishing, nothing is parsed or bound, so no views are touched
            // after finish.
            if (isReady()) {
                item         = new Item();
                specialOffer = new SpecialOffer();

                galleries    = new ArrayList<>();
                quantities   = new ArrayList<>();
                colors       = new ArrayList<>();
                warranties   = new ArrayList<>();
                sizes        = new ArrayList<>();
                furthers     = new ArrayList<>();
                paramGroups = new ArrayList<>();
                params = new ArrayList<>();
                try {
                    // Fills the Item that bindItemViews and setupPrice read. Title, Code,
                    // LatinTitle, Image, Advantages, Disadvantages and Price all come from this
                    // object.
                    item.loadJSON(ctx, jsonObject.getJSONObject("ItemInfo"));

                    JSONArray jsonArray;
                    jsonArray = jsonObject.getJSONArray("ItemGallery");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ItemGallery itemGallery = new ItemGallery();
                        itemGallery.loadJSON(ctx, (JSONObject) jsonArray.get(i));
                        galleries.add(itemGallery);
                    }

                    jsonArray = jsonObject.getJSONArray("ItemQuantity");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ItemQuantity itemQuantity = new ItemQuantity();
                        itemQuantity.loadJSON((JSONObject) jsonArray.get(i));
                        quantities.add(itemQuantity);
                    }

                    // Unlike the lists created just above, relatedItems, similarItems and comments
                    // are created in onCreate, so new entries are appended to whatever they
                    // already hold.
                    jsonArray = jsonObject.getJSONArray("ItemRelated");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Item related = new Item();
                        related.loadRelatedJSON(ctx, (JSONObject) jsonArray.get(i));
                        relatedItems.add(related);
                    }

                    jsonArray = jsonObject.getJSONArray("ItemSimilarity");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Item similar = new Item();
                        similar.loadSimilarJSON(ctx, (JSONObject) jsonArray.get(i));
                        similarItems.add(similar);
                    }

                    int count;
                    try {
                        // The length is read once, and the array is fetched again by name for each
                        // element. If an element is not a JSONObject, the cast throws: for
                        // example, a bad third entry leaves colors holding the first two, and the
                        // exception is swallowed.
                        count = jsonObject.getJSONArray("ColorList").length();
                        for (int i = 0; i < count; i++) {
                            ColorClass        color      = new ColorClass();
                            JSONObject colorObject = (JSONObject) jsonObject.getJSONArray("ColorList").get(i);
                            color.loadJSON(ctx, colorObject);
                            colors.add(color);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // Filled the same way as colors. An empty list results when the key is
                        // absent, because getJSONArray throws and the catch ignores it.
                        count = jsonObject.getJSONArray("WarrantyList").length();
                        for (int i = 0; i < count; i++) {
                            WarantyClass        warranty      = new WarantyClass();
                            JSONObject warrantyObject = (JSONObject) jsonObject.getJSONArray("WarrantyList").get(i);
                            warranty.loadJSON(warrantyObject);
                            warranties.add(warranty);
                        }
                    } catch (Exception e) {

                    }


                    try {
                        count = jsonObject.getJSONArray("SizeList").length();
                        for (int i = 0; i < count; i++) {
                            SizeClass sizeClass = new SizeClass();

                            JSONObject sizeObj = (JSONObject) jsonObject.getJSONArray("SizeList").get(i);
                            sizeClass.loadJSON(sizeObj);

                            sizes.add(sizeClass);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // A missing ItemFurthers array leaves furthers empty, and setupFurthers
                        // then hides its container.
                        jsonArray = jsonObject.getJSONArray("ItemFurthers");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ItemFurther further = new ItemFurther();
                            further.loadJSON((JSONObject) jsonArray.get(i));
                            furthers.add(further);
                        }
                    } catch (Exception e) {
                    }

                    try {

                        // Group headers only. Their member rows come from ItemParamList below and
                        // are matched by code in setupParams.
                        jsonArray = jsonObject.getJSONArray("ParamGroupList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ParamGroup paramGroup = new ParamGroup();
                            paramGroup.loadJSON((JSONObject) jsonArray.get(i));
                            paramGroups.add(paramGroup);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Comments are appended to the list created in onCreate. When it is empty,
                        // setupComments hides the comment section.
                        jsonArray = jsonObject.getJSONArray("ItemComment");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Comment comment = new Comment();
                            comment.loadJSON((JSONObject) jsonArray.get(i));
                            comments.add(comment);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject point =  jsonObject.getJSONObject("ItemPoint");
                        // An empty object means the item has no scores. Setting null here makes
                        // bindItemViews skip the whole score block.
                        if (point.length() != 0)
                        {
                            itemPoint= new ItemPoint();

                            itemPoint.loadJSON(point);
                        }
                        else
                        {
                            itemPoint =null;
                        }


                    } catch (Exception e) {
                    }

                    try {
                        // A flat list of parameter rows, each carrying a GroupCode that links it
                        // to one of the paramGroups above.
                        jsonArray = jsonObject.getJSONArray("ItemParamList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Param param = new Param();
                            param.loadJSON((JSONObject) jsonArray.get(i));
                            params.add(param);
                        }
                    } catch (Exception e) {
                    }




                    // Binding runs only after every section has been parsed, because the setup
                    // methods read all of these lists.
                    bindItemViews();
                }
                catch (JSONException ex) {
                    // On a required-section failure the spinner is hidden, so the screen stops
                    // showing a load in progress. Nothing is bound.
                    if (loadingProgress.getVisibility() == View.VISIBLE) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                    ex.printStackTrace();
                }
            }

        }


        /**
         * Fills the screen in a fixed order: header texts, spinner off, main image, scores,
         * advantages, disadvantages, then the section setups. The whole body sits in a try that
         * swallows any exception. A failure in one step, such as a point string that is not a
         * number, silently skips every step after it.
         */
        private void bindItemViews() {
            try {
                if (!isReady()) {
                    return;
                }

                getSupportActionBar().setTitle(item.Title);
                titleText.setText(item.Title);
                codeText.setText(String.valueOf(item.Code));
                latinTitleText.setText(item.LatinTitle);

                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    loadingProgress.setVisibility(View.GONE);
                }
                // ImageLoader.get fetches item.Image asynchronously and hands the result to this
                // listener, which receives the activity so it can update its views.
                ImageLoader.ImageListener imageListener = new DetailCenterCropImageListener(this);
                imageLoader.get(item.Image, imageListener);





                // All five score rows are looked up and filled only when an ItemPoint was parsed.
                // Otherwise the layout's own default visibility for these rows stays in place.
                if(itemPoint!=null)
                {
                    ProgressBar progressBar1=(ProgressBar)findViewById(R.id.itempoint_progress1);
                    TextView    textView1=(TextView)findViewById(R.id.itempoint_title1);
                    TextView    textPoint1=(TextView)findViewById(R.id.itempoint_point1);

                    ProgressBar  progressBar2=(ProgressBar)findViewById(R.id.itempoint_progress2);
                    TextView    textView2=(TextView)findViewById(R.id.itempoint_title2);
                    TextView    textPoint2=(TextView)findViewById(R.id.itempoint_point2);

                    ProgressBar  progressBar3=(ProgressBar)findViewById(R.id.itempoint_progress3);
                    TextView    textView3=(TextView)findViewById(R.id.itempoint_title3);
                    TextView    textPoint3=(TextView)findViewById(R.id.itempoint_point3);

                    ProgressBar  progressBar4=(ProgressBar)findViewById(R.id.itempoint_progress4);
                    TextView    textView4=(TextView)findViewById(R.id.itempoint_title4);
                    TextView    textPoint4=(TextView)findViewById(R.id.itempoint_point4);

                    ProgressBar  progressBar5=(ProgressBar)findViewById(R.id.itempoint_progress5);
                    TextView    textView5=(TextView)findViewById(R.id.itempoint_title5);
                    TextView    textPoint5=(TextView)findViewById(R.id.itempoint_point5);

                    LinearLayout  linearLayout1=(LinearLayout)findViewById(R.id.linear_itempoint1);
                    LinearLayout  linearLayout2=(LinearLayout)findViewById(R.id.linear_itempoint2);
                    LinearLayout  linearLayout3=(LinearLayout)findViewById(R.id.linear_itempoint3);
                    LinearLayout  linearLayout4=(LinearLayout)findViewById(R.id.linear_itempoint4);
                    LinearLayout  linearLayout5=(LinearLayout)findViewById(R.id.linear_itempoint5);

                    pointLayout.setVisibility(View.VISIBLE);

                    // The fade-in starts on the whole score layout right after it becomes visible.
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

                    pointLayout.startAnimation(animation);

                    linearLayout1.setVisibility(View.VISIBLE);
                    textView1.setText(itemPoint.Title1);
                    // Points arrive as strings and scale by 10 into the progress value, so "7"
                    // becomes 70 and "8.5" becomes 85, read as floats like the sum below.
                    progressBar1.setProgress(Math.round(Float.parseFloat(itemPoint.Point1) * 10));
                    textPoint1.setText(itemPoint.Point1);

                    linearLayout2.setVisibility(View.VISIBLE);
                    textView2.setText(itemPoint.Title2);
                    progressBar2.setProgress(Math.round(Float.parseFloat(itemPoint.Point2) * 10));
                    textPoint2.setText(itemPoint.Point2);

                    linearLayout3.setVisibility(View.VISIBLE);
                    textView3.setText(itemPoint.Title3);
                    progressBar3.setProgress(Math.round(Float.parseFloat(itemPoint.Point3) * 10));
                    textPoint3.setText(itemPoint.Point3);

                    linearLayout4.setVisibility(View.VISIBLE);
                    textView4.setText(itemPoint.Title4);
                    progressBar4.setProgress(Math.round(Float.parseFloat(itemPoint.Point4) * 10));
                    textPoint4.setText(itemPoint.Point4);

                    linearLayout5.setVisibility(View.VISIBLE);
                    textView5.setText(itemPoint.Title5);
                    progressBar5.setProgress(Math.round(Float.parseFloat(itemPoint.Point5) * 10));
                    textPoint5.setText(itemPoint.Point5);




                    // The five points are summed as floats and divided by 10 for the star rating.
                    // For example, 7 + 8 + 9 + 6 + 10 = 40 gives a rating of 4.0.
                    float number_sum=  Float.parseFloat(itemPoint.Point1) +Float.parseFloat(itemPoint.Point2) +Float.parseFloat(itemPoint.Point3) +Float.parseFloat(itemPoint.Point4)+Float.parseFloat(itemPoint.Point5);

                    ratingBar.setRating(number_sum /10);

                    }


                // equals is called on Advantages, so a null value throws here. The outer catch
                // then skips the disadvantages and every setup method.
                if (!item.Advantages.equals(""))
                {
                    advantagesLayout.setVisibility(View.VISIBLE);
                    URLImageParser urlImageParser = null;
                    Spannable      result = null;

                    // The parser is given the target TextView and serves as the image getter for
                    // any img tags in the HTML.
                    urlImageParser = new URLImageParser(advantagesText);
                    // The Html.fromHtml overload with a flags argument exists only from API 24
                    // (N). Older devices use the three-argument form with the same image getter
                    // and no tag handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = (Spannable) Html.fromHtml(item.Advantages, Html.FROM_HTML_MODE_LEGACY, urlImageParser, null);
                    }
                    else
                    {
                        result = (Spannable) Html.fromHtml(item.Advantages, urlImageParser, null);
                    }

                    advantagesText.setText(result);

                }
                else
                {
                    advantagesLayout.setVisibility(View.GONE);
                }
                if (!item.Disadvantages.equals(""))
                {
                    disadvantagesLayout.setVisibility(View.VISIBLE);

                    // Only the disadvantages section gets a fade-in when shown. The advantages
                    // section just becomes visible.
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                    disadvantagesLayout.startAnimation(animation);

                    URLImageParser urlImageParser = null;
                    Spannable      result = null;
                    urlImageParser = new URLImageParser(disadvantagesText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = (Spannable) Html.fromHtml(item.Disadvantages, Html.FROM_HTML_MODE_LEGACY, urlImageParser, null);
                    }
                    else
                    {
                        result = (Spannable) Html.fromHtml(item.Disadvantages,urlImageParser,null);
                    }
                    // The cast to Spannable depends on the object Html.fromHtml returns
                    // implementing that interface. Otherwise a ClassCastException ends the bind at
                    // its catch.
                    disadvantagesText.setText(result);
                }
                else
                {
                    disadvantagesLayout.setVisibility(View.GONE);
                }

                // The setups run in this order. An exception in one of them stops all later ones.
                // For example, a failure in setupColors leaves the further and parameter lists
                // unset.
                setupSimilars();
                setupRelated();
                setupComments();
                setupGallery();
                setupPrice();
                setupColors();
                setupFurthers();
                setupParams();
            }
            catch (Exception ex) {
            }
        }

        /**
         * Sets the comment adapter and slides the section in from the bottom when comments exist.
         * Otherwise it hides the section.
         */
        private void setupComments() {
            if (!comments.isEmpty()){
                commentLayout.setVisibility(View.VISIBLE);
                GridItemCommentAdapter comment_adapter = new GridItemCommentAdapter(this, comments);
                commentRecycler.setAdapter(comment_adapter);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
                commentLayout.startAnimation(animation);

            }else
            {
                commentLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the extra-info list through its adapter when there is at least one entry.
         * Otherwise it hides the whole container, header included.
         */
        private void setupFurthers() {
            Typeface ft = Typeface.createFromAsset(getAssets(), getString(R.string.app_comment_font));

            if (furthers.size() > 0) {

                GridFurtherAdapter adapter = new GridFurtherAdapter(this, furthers);
                furtherRecycler.setAdapter(adapter);
                furtherContainer.setVisibility(View.VISIBLE);

            }
            else {
                furtherContainer.setVisibility(View.GONE);
            }
        }
        /**
         * With gallery images, only the adapter is set. Without them, the gallery section is
         * hidden and the main image is requested again through a second listener type.
         */
        private void setupGallery() {
            if (!galleries.isEmpty()){
                GridImageGalleryAdapter gallery_adapter = new GridImageGalleryAdapter(this, galleries);
                galleryRecycler.setAdapter(gallery_adapter);
            }else
            {
                galleryLayout.setVisibility(View.GONE);

                ImageLoader.ImageListener imageListener = new DetailImageListener(this);
                imageLoader.get(item.Image, imageListener);



            }
        }
        /**
         * Flattens groups and parameters into one list for a single adapter. Each group adds a
         * type-1 header row with an empty value, followed by type-2 rows for the params whose
         * GroupCode equals that group's Code, in params order. For example, groups [A(1), B(2)]
         * and params [x(g2), y(g1)] give A, y, B, x. A param whose group code matches no group is
         * never shown.
         */
        private void setupParams() {
            ArrayList<ParamGroupClass> paramTitles = new ArrayList<>();

            for (int i=0;i<paramGroups.size();i++)
            {
                ParamGroup   paramTitle = paramGroups.get(i);
                paramTitles.add(new ParamGroupClass(1,paramTitle.Title,""));

                for (int j=0;j<params.size();j++)
                {
                    Param  param =params.get(j);
                    if(param.GroupCode==paramTitle.Code) {

                        paramTitles.add(new ParamGroupClass(2, param.Title, param.Value));
                    }
                }

            }

            // The adapter is set even when both lists are empty, giving an empty parameter list.
            GridParamAdapter adapter = new GridParamAdapter(this, paramTitles);
            paramRecycler.setAdapter(adapter);
        }

        private void setupPrice() {
            // The price is cast to int, dropping any fraction. For example, a price of 1250000.7
            // passes "1250000" to addThousandSeparator, and a space and the currency string are
            // appended.
            priceLabel.setText(StringManager.addThousandSeparator(String.valueOf((int) item.Price)) + " " + getString(R.string.currency));
        }

        /**
         * State strings "2", "3" and "4" each set their own label, text color and background, and
         * disable the add-to-cart button. Any other value changes nothing. Because the switch is
         * on a String, a null State throws a NullPointerException.
         */
        void setupItemState() {
            switch (item.State) {
                case "2":
                    stateLabel.setText(getString(R.string.common_itemstate_notavailable));
                    stateLabel.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorItemStateNotAvailabel));
                    stateContainer.setBackgroundResource(R.color.colorItemStateNotAvailabelBg);
                    addToCartButton.setEnabled(false);
                    break;
                case "3":
                    stateLabel.setText(getString(R.string.common_itemstate_notproduced));
                    stateLabel.setTextColor(ContextCompat.getColor(this, R.color.colorItemStateNotProduced));
                    stateContainer.setBackgroundResource(R.color.colorItemStateNotProducedBg);

                    addToCartButton.setEnabled(false);
                    break;
                case "4":
                    stateLabel.setText(getString(R.string.common_itemstate_comminsoon));
                    stateLabel.setTextColor(ContextCompat.getColor(this, R.color.colorItemStateComming));
                    stateContainer.setBackgroundResource(R.color.colorItemStateCommingBg);
                    addToCartButton.setEnabled(false);
                    break;
            }
        }

        /**
         * Shows similar items in a horizontal adapter with a fade-in when there are any. Otherwise
         * the section is hidden.
         */
        private void setupSimilars() {
            if (!similarItems.isEmpty()) {

                similarsLayout.setVisibility(View.VISIBLE);

                GridItemAdapter itemAdapter = new GridItemAdapter(this, similarItems);
                similarsRecycler.setAdapter(itemAdapter);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                // The animation runs on the RecyclerView itself, not on the surrounding layout as
                // with comments.
                similarsRecycler.startAnimation(animation);

            }
            else {
                similarsLayout.setVisibility(View.GONE);

            }
        }

        /**
         * Same as setupSimilars for related items, but without an animation.
         */
        private void setupRelated() {
            if (!relatedItems.isEmpty()) {
                relatedLayout.setVisibility(View.VISIBLE);

                GridItemAdapter itemAdapter = new GridItemAdapter(this, relatedItems);
                relatedRecycler.setAdapter(itemAdapter);
            }else
            {
                relatedLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Puts the color with the largest stock first before building the color adapter.
         * quantities.get(0) assumes at least one quantity entry whenever colors exist. An empty
         * quantity list throws here, and bindItemViews' catch then skips setupFurthers and
         * setupParams.
         */
        private void setupColors() {
            Typeface ft = Typeface.createFromAsset(getAssets(), getString(R.string.app_title_font));

            if (!colors.isEmpty()) {
                // Scans for the largest Quantity using a strict greater-than, so the first entry
                // wins ties. For example, [(color 5, qty 3), (color 9, qty 7), (color 2, qty 7)]
                // gives maxCode 9.
                int maxQt = quantities.get(0).Quantity;
                int maxCode = quantities.get(0).ColorCode;
                for (int i = 0; i < quantities.size(); i++) {
                    if (quantities.get(i).Quantity > maxQt) {
                        maxQt = quantities.get(i).Quantity;
                        maxCode = quantities.get(i).ColorCode;
                    }
                }

                int maxColorIndex = colors.size();
                for (int i = 0; i < colors.size(); i++) {
                    // Finds the first color whose Code equals the chosen color code. Continuing
                    // the example, colors [2, 5, 9] give index 2.
                    if (colors.get(i).Code == maxCode) {
                        maxColorIndex = i;
                        break;
                    }
                }

                // move the color with the largest quantity to the front
                ColorClass tempColor = colors.get(0);
                ColorClass selectedMaxColor = colors.get(maxColorIndex);

                // Swaps the two entries instead of shifting, so the old first color takes the
                // chosen color's place. In the example, [2, 5, 9] becomes [9, 5, 2].
                colors.set(maxColorIndex, tempColor);
                colors.set(0, selectedMaxColor);

                // The adapter gets a selection listener built with this activity and the title
                // font loaded above.
                GridColorDetailAdapter adapter = new GridColorDetailAdapter(this, colors, new ColorSelectListener(this, ft));
                colorRecycler.setAdapter(adapter);

                Handler handler = new Handler();
                // The Handler is created on the UI thread, so ColorSelectRunnable runs on that
                // thread about 100 ms after the adapter is set.
                handler.postDelayed(new ColorSelectRunnable(this), 100);
            }
            else {
                colorRecycler.setVisibility(View.GONE);
            }
        }



        /**
         * Used by parseDetailJSON and bindItemViews to skip view work once finish has been called.
         */
        final boolean isReady() {
            return !isFinishing();
        }

        /**
         * Shows the spinner, then builds the request URL from the detail_url resource. The item
         * code is appended with "&", so item 1234 adds "&ic=1234". Volley delivers both the
         * response and the error listener on the main thread, and both listeners receive this
         * activity and the given context.
         */
        final void loadData(Context ctx) {
            if (loadingProgress.getVisibility() == View.GONE) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            String url = UrlManager.getUrl(ctx, R.string.detail_url) + "&ic=" + String.valueOf(itemCode);
            VolleySinglton.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                    new DetailResponseListener(this,ctx), new DetailErrorListener(this,ctx)));
        }

        @Override
        protected void attachBaseContext(Context newBase) {
            // Wraps the base context so the font attributes configured in onCreate are applied to
            // every inflated view of this activity.
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The default font is configured before setContentView, because fonts are applied when
            // the layout is inflated.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(getString(R.string.app_font))
                    .setFontAttrId(R.attr.fontPath)
                    .build());

            setContentView(R.layout.activity_detail);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            // Once the toolbar is set as the support action bar, getSupportActionBar returns it,
            // so the up arrow can be enabled.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // 0 is the fallback when the extra is absent and is treated as "no item": the screen
            // closes without a request.
            itemCode = getIntent().getLongExtra("ItemCode", 0);
            if (itemCode == 0) {
                finish();
                return;
            }

            // Views are looked up only after the item-code check, so a screen closing for lack of
            // an item does no binding.
            galleryLayout= (LinearLayout)findViewById(R.id.lin_gallery);
            itemImage = (ImageView)findViewById(R.id.detail_item_image);
            titleText = (TextView)findViewById(R.id.detail_item_title);
            latinTitleText = (TextView)findViewById(R.id.detail_item_latintitle);
            codeText = (TextView)findViewById(R.id.detail_code);
            stateLabel = (TextView)findViewById(R.id.detail_label_itemstate);
            disadvantagesText = (TextView)findViewById(R.id.item_negatives);
            advantagesText = (TextView)findViewById(R.id.item_positives);
            stateContainer = (FrameLayout) findViewById(R.id.detail_container_itemstate);
            colorRecycler = (RecyclerView)findViewById(R.id.detail_recycler_color);
            garantyRadioGroup = (RadioGroup)findViewById(R.id.detail_radiogroup_garanty);
            sizeRadioGroup = (RadioGroup)findViewById(R.id.detail_radiogroup_size);
            garantyContainer = findViewById(R.id.detail_container_garanty);
            sizeContainer = findViewById(R.id.detail_container_size);
            furtherRecycler = (RecyclerView)findViewById(R.id.detail_recycler_further);
            furtherContainer = findViewById(R.id.detail_container_further);
            paramRecycler = (RecyclerView)findViewById(R.id.detail_recycler_param);
            similarsRecycler = (RecyclerView)findViewById(R.id.similars_recycler);
            relatedRecycler = (RecyclerView)findViewById(R.id.related_recycler);
            commentRecycler = (RecyclerView)findViewById(R.id.comment_recycler);
            galleryRecycler = (RecyclerView)findViewById(R.id.detail_list_gallery);
            priceLabel = (TextView)findViewById(R.id.detail_label_price);
            ratingBar = (RatingBar)findViewById(R.id.detail_star);
            addToCartButton = (Button)findViewById(R.id.detail_button_addtocard);
            shareButton = (Button)findViewById(R.id.btnShare);
            relatedLayout = (LinearLayout)findViewById(R.id.related_linear);
            similarsLayout = (LinearLayout)findViewById(R.id.similars_linear);
            pointLayout = (LinearLayout)findViewById(R.id.point_linear);
            commentLayout = (LinearLayout)findViewById(R.id.comment_linear);
            pointContainer= (LinearLayout)findViewById(R.id.item_point_linear);
            advantagesLayout= (LinearLayout)findViewById(R.id.advantages_linear);
            disadvantagesLayout= (LinearLayout)findViewById(R.id.disadvantages_linear);
            relatedImage= (ImageView)findViewById(R.id.related_img);
            similarsImage = (ImageView)findViewById(R.id.similars_img);
            pointImage= (ImageView)findViewById(R.id.point_img);
            commentImage= (ImageView)findViewById(R.id.comment_img);
            disadvantagesImage  = (ImageView)findViewById(R.id.disadvantages_img);
            advantagesImage= (ImageView)findViewById(R.id.advantages_img);
            loadingProgress = (ProgressBar)findViewById(R.id.detail_item_image_loading);

            // The Latin title gets a plain sans typeface instead of the app-wide default font.
            Typeface ft = Typeface.create("sans", Typeface.NORMAL);
            latinTitleText.setTypeface(ft);

            colorRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            colorRecycler.setHasFixedSize(true);

            paramRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.VERTICAL, false));

            furtherRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.VERTICAL, false));

            // Horizontal with reverseLayout set, so similar and related items are laid out
            // starting from the end side.
            similarsRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, true));
            similarsRecycler.setHasFixedSize(true);

            relatedRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, true));
            relatedRecycler.setHasFixedSize(true);

            commentRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.VERTICAL, false));


            galleryRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.VERTICAL, false));

            // Created once here and never recreated by parseDetailJSON, which appends to them.
            // They must exist before loadData's response is parsed.
            relatedItems = new ArrayList<>();
            similarItems = new ArrayList<>();
            comments =new ArrayList<>();

            user = User.getInstance();

            // The request is queued before the click listeners are attached. Volley delivers its
            // response on the main thread, so it cannot arrive before onCreate returns.
            loadData(DetailActivity.this);

            // Each listener receives this activity so it can reach the item, the selections and
            // the section flags.
            shareButton.setOnClickListener(new ShareClickListener(this));
            addToCartButton.setOnClickListener(new AddToBasketClickListener(this));

            relatedImage.setOnClickListener(new DetailRelatedToggleListener(this));

            similarsImage.setOnClickListener(new DetailSimilarsToggleListener(this));

            pointImage.setOnClickListener(new DetailPointToggleListener(this));

            advantagesImage.setOnClickListener(new DetailAdvantagesToggleListener(this));

            disadvantagesImage.setOnClickListener(new DetailDisadvantagesToggleListener(this));

            commentImage.setOnClickListener(new DetailCommentsToggleListener(this));



        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The toolbar's up arrow simply finishes this activity, returning to whatever screen
            // launched it.
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        /**
         * Joins every gallery image into one string: the first goes in bare and each later one
         * gets a ";" prefix, so a.jpg and b.jpg become "a.jpg;b.jpg". It then opens ImagePreview,
         * passing the tapped image as "file" and the joined list as "images".
         */
        public void showFullSizeImage(String image) {
            String images="";
            for (ItemGallery g : galleries)
            {
                images +=  images != "" ? ";"+ g.Image : g.Image;
            }
            Intent intent = new Intent(this, ImagePreview.class);
            Bundle b = new Bundle();
            b.putString("file",image);

            b.putString("images",images);
            intent.putExtras(b);
            startActivity(intent);

        }
    }
