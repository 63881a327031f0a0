/*
 * Compares the products in the signed-in user's compare basket. onCreate finishes at once unless
 * the user is authenticated and the basket is non-empty; otherwise loadCompareData sends one GET
 * request with the encrypted user name and the item codes. CompareResponseListener or
 * CompareErrorListener receive the result. refreshAdapters turns the items, params and param
 * groups held in the fields into row lists and binds a vertical parameter list and a horizontal
 * item list. Removing an item reloads the data, or closes the screen once the basket is empty.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridCompareAdapter;
import ir.belletro.shopapp.controller.GridCompareParamAdapter;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.ItemModel;
import ir.belletro.shopapp.entity.ItemPoint;
import ir.belletro.shopapp.entity.Param;
import ir.belletro.shopapp.entity.ParamGroup;
import ir.belletro.shopapp.entity.ParamGroupClass;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.CompareManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CompareActivity extends AppCompatActivity {

    User user;
    ArrayList<Item> items;
    ArrayList<ItemPoint> itemPoints;
    ArrayList<ColorClass> colors;
    ArrayList<ItemModel> itemModels;
    ArrayList<ParamGroup> paramGroups;
    ArrayList<Param> params;
    /**
     * allGroups holds parameter rows for every compared item, while itemGroups holds only those of
     * the first item. Both lists start each group with a header row.
     */
    ArrayList<ParamGroupClass> allGroups, itemGroups;
    RecyclerView itemsList, paramGroupList;
    ImageButton addItemButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Any exception, including one from buildParamGroups, is swallowed, which leaves the previous
     * adapters in place.
     */
    void refreshAdapters(Context context) {
        try {
            buildParamGroups();
            GridCompareParamAdapter compareParamAdapter = new GridCompareParamAdapter(this, itemGroups, params, items);
            paramGroupList.setAdapter(compareParamAdapter);
            GridCompareAdapter compareAdapter = new GridCompareAdapter(context, items, colors, itemModels, allGroups, params, itemPoints);
            itemsList.setAdapter(compareAdapter);
        } catch (Exception ex) {
        }
    }

    /**
     * Rows keep the order of paramGroups and params. For example, items A then B and a group G
     * holding a weight param for each give itemGroups = [G header, A weight] and allGroups = [G
     * header, A weight, B weight]. items must have at least one entry, because get(0) is read for
     * every group.
     */
    private void buildParamGroups() {
        allGroups = new ArrayList<>();
        itemGroups = new ArrayList<>();

        // type 1 is a group header row, type 2 a parameter row
        for (int i = 0; i < paramGroups.size(); i++) {
            ParamGroup paramGroup = paramGroups.get(i);
            allGroups.add(new ParamGroupClass(1, paramGroup.Title, "", paramGroup.Code, 0L));
            itemGroups.add(new ParamGroupClass(1, paramGroup.Title, "", paramGroup.Code, 0L));
            long firstItemCode = items.get(0).Code;
            for (int j = 0; j < params.size(); j++) {
                Param param = params.get(j);
                if (param.ItemCode == firstItemCode && param.GroupCode == paramGroup.Code) {
                    itemGroups.add(new ParamGroupClass(2, param.Title, param.Value, paramGroup.Code, param.ItemCode));
                }

                if (param.GroupCode == paramGroup.Code) {
                    allGroups.add(new ParamGroupClass(2, param.Title, param.Value, paramGroup.Code, param.ItemCode));
                }
            }
        }
    }

    final void loadCompareData(Context context) {
        String userName = "";
        // If encryption or URL preparation fails, userName stays empty and the request is still
        // sent.
        try {
            userName = ir.belletro.shopapp.helper.SecurityManager.encryptString(user.UserName, getString(R.string.encrypt_key));
            userName = UrlManager.prepareUrlPart(userName);
        } catch (Exception ex) {

        }
        // Codes are joined with semicolons, so 12 and 34 become 12;34.
        String itemCodes = "";
        for (String itemCode : user.CompareBasket) {
            if (itemCodes != ""){
                itemCodes += ";";
            }
            itemCodes += itemCode;
        }
        String requestUrl = UrlManager.getUrl(context, R.string.compare_url) + "&usr=" + userName + "&ic=" + itemCodes;
        // This is a GET with an empty JSONObject body. Both listeners receive this activity and
        // the context so they can report back.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, new JSONObject(),
                new CompareResponseListener(this, context), new CompareErrorListener(this, context));
        VolleySinglton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The basket is checked after the removal, so deleting the last item closes the screen instead
     * of sending a request with no codes.
     */
    public void deleteItemCode(long itemCode) {
        CompareManager.delFromCompareBasket(itemCode);
        User user = User.getInstance();
        if (user.CompareBasket.size() > 0) {
            loadCompareData(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_compare);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.addItemButton = (ImageButton) this.findViewById(R.id.compare_add_new_item);
        itemsList = (RecyclerView) findViewById(R.id.compare_items_list);
        paramGroupList = (RecyclerView) findViewById(R.id.compare_paramgroup_list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        paramGroupList.setLayoutManager(layoutManager1);
        paramGroupList.setNestedScrollingEnabled(false);
        addItemButton.setOnClickListener(new CompareSearchClickListener(this));
        this.user = User.getInstance();
        // The horizontal item list gets its layout manager only on this path. When the basket is
        // empty, the screen shows a toast and finishes.
        if (user.isAuthenticated() && user.CompareBasket.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            itemsList.setLayoutManager(layoutManager);
            itemsList.setHasFixedSize(true);
            loadCompareData(this);
        } else {
            Toast.makeText(this, getString(R.string.compare_comparebasket_isempty), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is consumed here, by closing the screen. Other items go to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            finish();
            return true;
        }


    }
}
