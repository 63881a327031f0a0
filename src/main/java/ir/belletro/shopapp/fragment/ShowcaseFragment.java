/*
 * Builds the store's home showcase screen from one JSON document holding slides, special offers,
 * new, top-sold and top-visited items, and categories. onResume calls loadShowcase, which parses a
 * cached Volley response under 180 minutes old and otherwise queues a GET with
 * ShowcaseResponseListener and ShowcaseErrorListener. parseShowcase rebuilds the data lists and
 * calls setupAdapters. setupAdapters attaches adapters, picks up to six categories for fixed
 * slots, hides empty sections and refills the slider. All view fields are assigned in
 * onCreateView, so binding relies on it having run, and both parsing and binding are skipped
 * unless MainPageActivity's tab 3 or 4 is current.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.CategoryShowcaseActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.controller.GridItemAdapter;
import ir.belletro.shopapp.controller.GridSpecialOfferAdapter;
import ir.belletro.shopapp.controller.ShowcaseCategoryAdapter;
import ir.belletro.shopapp.entity.Category;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.Slide;
import ir.belletro.shopapp.entity.SpecialOffer;
import ir.belletro.shopapp.helper.CompareManager;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the slider's click listener for every slide added in setupAdapters.
 */
public class ShowcaseFragment extends Fragment
        implements BaseSliderView.OnSliderClickListener {
    /**
     * Names the home sections whose visibility setSectionVisible controls; Brands is accepted but
     * changes nothing.
     */
    public enum Sections {
        SpecialOffer,
        NewItems,
        TopSold,
        TopVisited,
        Brands
    }

    /**
     * Five horizontal lists; onCreateView gives the first four a reversed layout and leaves the
     * categories list in normal order.
     */
    RecyclerView specialOffersList;
    RecyclerView newItemsList;
    RecyclerView topSoldList;
    RecyclerView topVisitedList;
    RecyclerView categoriesList;
    Button allSpecialsButton;
    Button allNewItemsButton;
    Button allTopSoldButton;
    Button allTopVisitedButton;
    /**
     * Each container is shown or hidden together with its list by setSectionVisible.
     */
    View specialsContainer;
    View newItemsContainer;
    View topSoldContainer;
    View topVisitedContainer;
    /**
     * Six fixed category slots: slot k (1 to 6) shows topCategories entry k-1 and gets the
     * ShowcaseSlot listener numbered k-1 in onCreateView.
     */
    LinearLayout topCategory1Layout;
    LinearLayout topCategory2Layout;
    LinearLayout topCategory3Layout;
    LinearLayout topCategory4Layout;
    LinearLayout topCategory5Layout;
    LinearLayout topCategory6Layout;
    ImageView topCategory1Image;
    ImageView topCategory2Image;
    ImageView topCategory3Image;
    ImageView topCategory4Image;
    ImageView topCategory5Image;
    ImageView topCategory6Image;
    TextView topCategory1Title;
    TextView topCategory2Title;
    TextView topCategory3Title;
    TextView topCategory4Title;
    TextView topCategory5Title;
    TextView topCategory6Title;
    TextView topCategory1ItemCount;
    TextView topCategory2ItemCount;
    TextView topCategory3ItemCount;
    TextView topCategory4ItemCount;
    TextView topCategory5ItemCount;
    TextView topCategory6ItemCount;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    FloatingActionButton compareButton;

    /**
     * Each parseShowcase call replaces these with new, empty lists before refilling them.
     */
    ArrayList<Slide> slides;
    ArrayList<SpecialOffer> specialOffers;
    ArrayList<Item> newItems;
    ArrayList<Item> topSoldItems;
    ArrayList<Item> topVisitedItems;
    ArrayList<Category> categories;
    /**
     * Holds up to six entries taken from categories by selectRandomCategories; these are the same
     * Category objects, fetched with get.
     */
    ArrayList<Category> topCategories;
    /**
     * Image URLs of the slides, rebuilt in setupAdapters and used to fill the slider.
     */
    private ArrayList<String> slideImages;
    private SliderLayout slider;
    /**
     * Volley's shared image loader, assigned in onCreateView and used by bindCategory and
     * setupAdapters.
     */
    ImageLoader imageLoader;
    /**
     * randomIndexes[i] is the position in categories of topCategories entry i. The array has one
     * cell per category, but only the first min(count, 6) cells are set.
     */
    int[] randomIndexes;

    private final int wideColumns = 4;
    private final int narrowColumns = 3;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; newInstance
     * wraps it.
     */
    public ShowcaseFragment() {
    }

    /**
     * Fills topCategories and randomIndexes. With more than six categories, it draws six distinct
     * positions by rejection: each draw is compared with the earlier ones and redrawn on a match.
     * Example with 10 categories: draws of 3, 7, 3 (rejected), then 1 give slots 3, 7, 1 so far.
     * With six or fewer, it takes every category in order; with none, both stay empty.
     */
    private void selectRandomCategories() {
        topCategories = new ArrayList<>();
        int count = categories.size();
        // Sized to the category count, so with zero categories this is an empty array.
        this.randomIndexes = new int[count];

        Random rand = new Random();
        if (count > 6) {
            for (int i = 0; i < 6; i++) {
                while (true) {
                    boolean exists = false;
                    // The draw range is 0 to count - 1; for 10 categories that is 0..9. Since
                    // count > 6, there are at least six candidates, so the retry loop always ends.
                    int index = rand.nextInt(count);
                    for (int j = 0; j < i; j++) {
                        if (this.randomIndexes[j] == index) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        this.randomIndexes[i] = index;
                        topCategories.add(categories.get(index));
                        break;
                    }
                }
            }
        } else {
            // No shuffling here: for 4 categories, randomIndexes starts 0, 1, 2, 3 and the slots
            // keep the server order.
            for (int i = 0; i < count; i++) {
                this.randomIndexes[i] = i;
                topCategories.add(categories.get(i));
            }
        }
    }

    /**
     * Must run after selectRandomCategories. Slot k is filled from topCategories[k-1] when count
     * exceeds k-1 and is cleared otherwise. Example: 4 chosen categories fill slots 1 to 4 and
     * hide slots 5 and 6; with none, all six are hidden.
     */
    private void bindTopCategories() {
        int count = topCategories.size();
        if (count > 0) {
            bindCategory(topCategories.get(0), topCategory1Image, topCategory1Title, topCategory1ItemCount);
        } else {
            bindCategory(null, topCategory1Image, topCategory1Title, topCategory1ItemCount);
        }
        if (count > 1) {
            bindCategory(topCategories.get(1), topCategory2Image, topCategory2Title, topCategory2ItemCount);
        } else {
            bindCategory(null, topCategory2Image, topCategory2Title, topCategory2ItemCount);
        }
        if (count > 2) {
            bindCategory(topCategories.get(2), topCategory3Image, topCategory3Title, topCategory3ItemCount);
        } else {
            bindCategory(null, topCategory3Image, topCategory3Title, topCategory3ItemCount);
        }
        if (count > 3) {
            bindCategory(topCategories.get(3), topCategory4Image, topCategory4Title, topCategory4ItemCount);
        } else {
            bindCategory(null, topCategory4Image, topCategory4Title, topCategory4ItemCount);
        }
        if (count > 4) {
            bindCategory(topCategories.get(4), topCategory5Image, topCategory5Title, topCategory5ItemCount);
        } else {
            bindCategory(null, topCategory5Image, topCategory5Title, topCategory5ItemCount);
        }
        if (count > 5) {
            bindCategory(topCategories.get(5), topCategory6Image, topCategory6Title, topCategory6ItemCount);
        } else {
            bindCategory(null, topCategory6Image, topCategory6Title, topCategory6ItemCount);
        }
    }

    /**
     * True only when the host is MainPageActivity and its current tab position is 4; any other
     * host, or none, gives false.
     */
    final boolean isShowcaseTabSelected() {
        if (getContext() instanceof MainPageActivity) {
            int tabPosition = ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition();
            if (tabPosition == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isShowcaseTabSelected, but tab position 3 is also accepted; parseShowcase and
     * setupAdapters use it as their gate.
     */
    private boolean isShowcaseOrCategoryTabSelected() {
        if (getContext() instanceof MainPageActivity) {
            int tabPosition = ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition();
            if (tabPosition == 4 || tabPosition == 3) {
                return true;
            }
        }
        return false;
    }

    void loadShowcase(final Context context) {
        // The t query value comes from StringManager.getDateToken and becomes part of the cache
        // key, since Volley caches a GET by its URL.
        String url = UrlManager.getUrl(context, R.string.showcase_url) + "&t=" + StringManager.getDateToken();
        RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
        Response.Listener<JSONObject> responseListener = new ShowcaseResponseListener(this, context);
        Response.ErrorListener errorListener = new ShowcaseErrorListener(this, context);
        // Built before the cache check, but queued only at the end, when no usable cache entry
        // exists.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        // Age is measured from the entry's serverDate, the response date reported by the server.
        if (requestQueue.getCache().get(url) != null) {
            Calendar calendar = Calendar.getInstance();
            // Example: if getMinutesDifference yields 120, the entry is parsed below and no
            // request is sent; if it yields 200, the entry is invalidated and refetched.
            long offset = VolleySinglton.getMinutesDifference(requestQueue.getCache().get(url).serverDate, calendar.getTimeInMillis());
            // cached response is used for up to 180 minutes
            if (offset < 180L) {
                try {
                    // The cached bytes are decoded with the platform default charset before
                    // parsing.
                    JSONObject jsonObject = new JSONObject(new String(requestQueue.getCache().get(url).data));
                    parseShowcase(context, jsonObject);
                } catch (Exception e) {
                    // A cache parse failure only shows a toast; the return below still skips the
                    // network request.
                    Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                // Passing true fully expires the entry, so Volley treats it as expired and sends
                // the request queued next to the network.
                requestQueue.getCache().invalidate(url, true);
            }
        }
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Ignored unless the showcase or category tab is selected, so the screen keeps its previous
     * content. A missing array key throws JSONException, which leaves the later lists empty and
     * skips setupAdapters.
     */
    void parseShowcase(Context context, JSONObject jsonObject) {
        if (!isShowcaseOrCategoryTabSelected()) {
            return;
        }
        // Each call starts from empty lists, which are filled from the keys in the order
        // SlideShow, Specials, NewItem, TopSold, TopVisit, Categories.
        slides = new ArrayList<>();
        specialOffers = new ArrayList<>();
        newItems = new ArrayList<>();
        topSoldItems = new ArrayList<>();
        topVisitedItems = new ArrayList<>();
        categories = new ArrayList<>();
        try {
            JSONArray jsonArray;
            // get slides
            jsonArray = jsonObject.getJSONArray("SlideShow");
            for (int i = 0; i < jsonArray.length(); i++) {
                Slide slide = new Slide();
                slide.loadJSON(context, (JSONObject) jsonArray.get(i));
                slides.add(slide);
            }
            // get special offers
            jsonArray = jsonObject.getJSONArray("Specials");
            for (int i = 0; i < jsonArray.length(); i++) {
                SpecialOffer specialOffer = new SpecialOffer();
                specialOffer.loadJSON(context, (JSONObject) jsonArray.get(i));
                specialOffers.add(specialOffer);
            }
            // get new items
            jsonArray = jsonObject.getJSONArray("NewItem");
            for (int i = 0; i < jsonArray.length(); i++) {
                Item item = new Item();
                // All three item arrays are read with Item.loadShowcaseJSON.
                item.loadShowcaseJSON(context, (JSONObject) jsonArray.get(i));
                newItems.add(item);
            }
            // get top sold items
            jsonArray = jsonObject.getJSONArray("TopSold");
            for (int i = 0; i < jsonArray.length(); i++) {
                Item item = new Item();
                item.loadShowcaseJSON(context, (JSONObject) jsonArray.get(i));
                topSoldItems.add(item);

            }
            // get top visited items
            jsonArray = jsonObject.getJSONArray("TopVisit");
            for (int i = 0; i < jsonArray.length(); i++) {
                Item item = new Item();
                item.loadShowcaseJSON(context, (JSONObject) jsonArray.get(i));
                topVisitedItems.add(item);
            }
            // get categories
            jsonArray = jsonObject.getJSONArray("Categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                category.loadJSON(context, (JSONObject) jsonArray.get(i));
                categories.add(category);
            }
            // bind adapters
            setupAdapters();
        } catch (JSONException e) {
            // Parse errors are only printed to the log; the RecyclerViews keep whatever adapters
            // they had before.
            e.printStackTrace();
        }
    }

    void addBitmapView(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Shows or hides one top-category slot. A null category makes the image, title and count
     * INVISIBLE, which keeps their space in the layout, unlike GONE. A non-empty Picture URL is
     * requested through the image loader with a ShowcaseImageViewListener bound to this slot's
     * image. An empty URL sends no request and leaves whatever the ImageView already showed.
     */
    private void bindCategory(Category category, ImageView image, TextView title, TextView itemCount) {
        if (category != null) {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            itemCount.setVisibility(View.VISIBLE);
            title.setText(category.Title);
            itemCount.setText(String.valueOf(category.ItemCount));
            String pictureUrl = category.Picture;
            if (!"".equals(pictureUrl)) {
                imageLoader.get(pictureUrl, new ShowcaseImageViewListener(this, image));
            }
        } else {
            image.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
            itemCount.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * GONE removes a hidden section and its list from the layout entirely, so an empty section
     * leaves no gap. Brands has no views here and is a no-op.
     */
    private void setSectionVisible(Sections section, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        switch (section) {
            case SpecialOffer:
                specialsContainer.setVisibility(visibility);
                specialOffersList.setVisibility(visibility);
                break;
            case NewItems:
                newItemsContainer.setVisibility(visibility);
                newItemsList.setVisibility(visibility);
                break;
            case TopSold:
                topSoldContainer.setVisibility(visibility);
                topSoldList.setVisibility(visibility);
                break;
            case TopVisited:
                topVisitedContainer.setVisibility(visibility);
                topVisitedList.setVisibility(visibility);
                break;
            case Brands:
                break;
        }
    }

    /**
     * Launches CategoryShowcaseActivity for categories[position]; the position indexes the full
     * category list, not topCategories.
     */
    void openCategory(int position) {
        Category category = categories.get(position);
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, CategoryShowcaseActivity.class);
        // putExtras merges five one-key bundles into the intent's extras, the same as one bundle
        // holding Title, Code, GroupCode, MarketCode and ParentCode.
        Bundle bCode = new Bundle();
        Bundle bMarketCode = new Bundle();
        Bundle bGroupCode = new Bundle();
        Bundle bTitle = new Bundle();
        Bundle bParent = new Bundle();

        bTitle.putString("Title", category.Title);
        bCode.putInt("Code", category.Code);
        bGroupCode.putInt("GroupCode", category.GroupCode);
        bMarketCode.putInt("MarketCode", category.MarketCode);
        bParent.putString("ParentCode", category.Parent);
        intent.putExtras(bCode);
        intent.putExtras(bMarketCode);
        intent.putExtras(bGroupCode);
        intent.putExtras(bParent);
        intent.putExtras(bTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from the application context, which is not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP closes any activities above an existing
        // CategoryShowcaseActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Factory used instead of the constructor; it sets no arguments.
     */
    public static ShowcaseFragment newInstance() {
        return new ShowcaseFragment();
    }

    /**
     * Builds new adapters on every call. It returns early when neither the showcase nor the
     * category tab is selected, and any exception stops the setup without any message.
     */
    private void setupAdapters() {
        try {
            if (!isShowcaseOrCategoryTabSelected()) return;

            // bind adapters
            specialOffersList.setAdapter(new GridSpecialOfferAdapter((AppCompatActivity) getActivity(), specialOffers));
            newItemsList.setAdapter(new GridItemAdapter(getContext(), newItems));
            topSoldList.setAdapter(new GridItemAdapter(getContext(), topSoldItems));
            topVisitedList.setAdapter(new GridItemAdapter(getContext(), topVisitedItems));
            categoriesList.setAdapter(new ShowcaseCategoryAdapter(getActivity(), categories));
            // select random categories
            selectRandomCategories();
            // bind random categories
            bindTopCategories();
            // setup visibility
            setSectionVisible(Sections.SpecialOffer, specialOffers.size() != 0);
            setSectionVisible(Sections.NewItems, newItems.size() != 0);
            setSectionVisible(Sections.TopSold, topSoldItems.size() != 0);
            setSectionVisible(Sections.TopVisited, topVisitedItems.size() != 0);
            // setup slides
            if (slides != null) {
                for (Slide slide : slides) {
                    imageLoader.get(slide.Image, new ShowcaseBitmapListener(this));
                }
            }
            slideImages = new ArrayList<>();
            if (slides != null) {
                for (int i = 0; i < slides.size(); i++) {
                    slideImages.add(slides.get(i).Image);
                }
            }
            // Clearing first stops repeated calls from stacking duplicate slides; with no slides,
            // the slider ends up empty.
            slider.removeAllSliders();
            for (int i = 0; i < slideImages.size(); i++) {
                TextSliderView textSliderView = new TextSliderView(getContext());
                textSliderView
                        .image(slideImages.get(i))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                slider.addSlider(textSliderView);
            }

        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        // ui binding
        slider = (SliderLayout) view.findViewById(R.id.showcase_slider);
        specialOffersList = (RecyclerView) view.findViewById(R.id.showcase_list_specialoffers);
        newItemsList = (RecyclerView) view.findViewById(R.id.showcase_list_newitems);
        topSoldList = (RecyclerView) view.findViewById(R.id.showcase_list_topsold);
        topVisitedList = (RecyclerView) view.findViewById(R.id.showcase_list_topvisited);
        categoriesList = (RecyclerView) view.findViewById(R.id.showcase_list_categories);
        allSpecialsButton = (Button) view.findViewById(R.id.showcase_button_all_specials);
        allNewItemsButton = (Button) view.findViewById(R.id.showcase_button_all_newitems);
        allTopSoldButton = (Button) view.findViewById(R.id.showcase_button_all_topsold);
        allTopVisitedButton = (Button) view.findViewById(R.id.showcase_button_all_topvisited);
        specialsContainer = view.findViewById(R.id.showcase_container_specials);
        newItemsContainer = view.findViewById(R.id.showcase_container_newitems);
        topSoldContainer = view.findViewById(R.id.showcase_container_topsold);
        topVisitedContainer = view.findViewById(R.id.showcase_container_topvisited);
        topCategory1Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg1_layout);
        topCategory2Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg2_layout);
        topCategory3Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg3_layout);
        topCategory4Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg4_layout);
        topCategory5Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg5_layout);
        topCategory6Layout = (LinearLayout) view.findViewById(R.id.showcase_topctg6_layout);
        topCategory1Image = (ImageView) view.findViewById(R.id.showcase_topctg1_image);
        topCategory2Image = (ImageView) view.findViewById(R.id.showcase_topctg2_image);
        topCategory3Image = (ImageView) view.findViewById(R.id.showcase_topctg3_image);
        topCategory4Image = (ImageView) view.findViewById(R.id.showcase_topctg4_image);
        topCategory5Image = (ImageView) view.findViewById(R.id.showcase_topctg5_image);
        topCategory6Image = (ImageView) view.findViewById(R.id.showcase_topctg6_image);
        topCategory1Title = (TextView) view.findViewById(R.id.showcase_topctg1_title);
        topCategory2Title = (TextView) view.findViewById(R.id.showcase_topctg2_title);
        topCategory3Title = (TextView) view.findViewById(R.id.showcase_topctg3_title);
        topCategory4Title = (TextView) view.findViewById(R.id.showcase_topctg4_title);
        topCategory5Title = (TextView) view.findViewById(R.id.showcase_topctg5_title);
        topCategory6Title = (TextView) view.findViewById(R.id.showcase_topctg6_title);
        topCategory1ItemCount = (TextView) view.findViewById(R.id.showcase_topctg1_itemcount);
        topCategory2ItemCount = (TextView) view.findViewById(R.id.showcase_topctg2_itemcount);
        topCategory3ItemCount = (TextView) view.findViewById(R.id.showcase_topctg3_itemcount);
        topCategory4ItemCount = (TextView) view.findViewById(R.id.showcase_topctg4_itemcount);
        topCategory5ItemCount = (TextView) view.findViewById(R.id.showcase_topctg5_itemcount);
        topCategory6ItemCount = (TextView) view.findViewById(R.id.showcase_topctg6_itemcount);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        // setup layout managers
        LinearLayoutManager layoutManager;
        // Each list gets its own LinearLayoutManager, since a manager can be attached to only one
        // RecyclerView. The third argument, reverseLayout, is true for the four product lists, so
        // their first item sits at the end side; it is false for categories.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        specialOffersList.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own
        // dimensions, so it can skip a parent relayout.
        specialOffersList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        newItemsList.setLayoutManager(layoutManager);
        newItemsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        topSoldList.setLayoutManager(layoutManager);
        topSoldList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        topVisitedList.setLayoutManager(layoutManager);
        topVisitedList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoriesList.setLayoutManager(layoutManager);
        categoriesList.setHasFixedSize(true);
        // image loader
        imageLoader = VolleySinglton.getInstance().getImageLoader();
        // click listeners
        topCategory1Layout.setOnClickListener(new ShowcaseSlot0ClickListener(this));
        topCategory2Layout.setOnClickListener(new ShowcaseSlot1ClickListener(this));
        topCategory3Layout.setOnClickListener(new ShowcaseSlot2ClickListener(this));
        topCategory4Layout.setOnClickListener(new ShowcaseSlot3ClickListener(this));
        topCategory5Layout.setOnClickListener(new ShowcaseSlot4ClickListener(this));
        topCategory6Layout.setOnClickListener(new ShowcaseSlot5ClickListener(this));
        compareButton = (FloatingActionButton) view.findViewById(R.id.button_compare);
        compareButton.setOnClickListener(new CompareClickListener(this));
        allSpecialsButton.setOnClickListener(new SpecialOfferClickListener(this));
        allTopSoldButton.setOnClickListener(new TopSoldClickListener(this));
        allTopVisitedButton.setOnClickListener(new TopVisitedClickListener(this));
        allNewItemsButton.setOnClickListener(new NewItemClickListener(this));
        // Hands the host activity to CompareManager.refreshCompareButton once all views are bound.
        CompareManager.refreshCompareButton(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; inside the 180-minute cache window, this parses the cached copy
        // instead of contacting the network.
        loadShowcase(getActivity());
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}
