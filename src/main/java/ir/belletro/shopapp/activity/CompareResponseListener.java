/*
 * Parses a compare response into six lists on the compare screen, then asks it to refresh its
 * adapters. Each of six JSON arrays feeds one list, and the activity's lists are replaced
 * wholesale before parsing, so data from an earlier load never mixes in. Item and color entries
 * get the context for loading; the other entries parse from JSON alone.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.ItemModel;
import ir.belletro.shopapp.entity.ItemPoint;
import ir.belletro.shopapp.entity.Param;
import ir.belletro.shopapp.entity.ParamGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompareResponseListener implements Response.Listener<JSONObject> {
    final CompareActivity activity;
    final Context context;

    CompareResponseListener(CompareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Fresh lists are assigned before any parsing, so if the response fails midway the
        // activity holds empty or partly filled lists rather than the old ones.
        activity.items = new ArrayList<Item>();
        activity.itemPoints = new ArrayList<ItemPoint>();
        activity.colors = new ArrayList<ColorClass>();
        activity.itemModels = new ArrayList<ItemModel>();
        activity.paramGroups = new ArrayList<ParamGroup>();
        activity.params = new ArrayList<Param>();

        try {
            // Every key is required: a missing array throws JSONException, which skips the
            // remaining arrays and the refresh. Each element is cast to JSONObject, so the
            // elements must be objects.
            JSONArray json = jsonObject.getJSONArray("Items");
            for (int i = 0; i < json.length(); i++) {
                Item item = new Item();
                item.loadJSON(context, (JSONObject) json.get(i));
                activity.items.add(item);
            }

            json = jsonObject.getJSONArray("ItemColors");
            for (int i = 0; i < json.length(); i++) {
                ColorClass color = new ColorClass();
                color.loadCompareJSON(context, (JSONObject) json.get(i));
                activity.colors.add(color);
            }

            json = jsonObject.getJSONArray("ItemPoints");
            for (int i = 0; i < json.length(); i++) {
                ItemPoint point = new ItemPoint();
                point.loadJSON((JSONObject) json.get(i));
                activity.itemPoints.add(point);
            }

            json = jsonObject.getJSONArray("ItemModels");
            for (int i = 0; i < json.length(); i++) {
                ItemModel itemModel = new ItemModel();
                itemModel.loadModelJSON(context, (JSONObject) json.get(i));
                activity.itemModels.add(itemModel);
            }

            json = jsonObject.getJSONArray("ParamGroups");
            for (int i = 0; i < json.length(); i++) {
                ParamGroup paramGroup = new ParamGroup();
                paramGroup.loadJSON((JSONObject) json.get(i));
                activity.paramGroups.add(paramGroup);
            }

            json = jsonObject.getJSONArray("ItemParams");
            for (int i = 0; i < json.length(); i++) {
                Param param = new Param();
                param.loadJSON((JSONObject) json.get(i));
                activity.params.add(param);
            }

            // Runs only after all six arrays parse, so the adapters are never refreshed from a
            // partial result of this response.
            activity.refreshAdapters(context);
        } catch (JSONException e) {
            // A parse failure is only printed; no error dialog or retry is offered here.
            e.printStackTrace();
        }
    }
}
