/*
 * Holds the current search filter as process-wide shared state and turns it into a query-string
 * fragment. Callers size the color and model lists with initalFilterLists, then mark or clear
 * entries by position. getUrlFilterSearch joins the non-zero entries and the non-default fields
 * into '&key=value' pairs, and clearFilters resets everything.
 */
package ir.belletro.shopapp.network;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.ItemModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchFilterSingleton {
    private static SearchFilterSingleton instance;
    public String Word;
    public String Sort = "";
    public String UnAvailable = "";
    public String PriceMin;
    public String PriceMax;
    /**
     * One slot per color shown; 0 marks an unselected slot, and any other value is the chosen id.
     */
    public ArrayList<Integer> Colors = new ArrayList<>();
    public ArrayList<Integer> Models = new ArrayList<>();

    private SearchFilterSingleton() {
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static SearchFilterSingleton getInstance() {
        if (instance == null) {
            instance = new SearchFilterSingleton();
        }
        return instance;
    }

    public void clearFilters() {
        Word = "";
        Sort = "";
        UnAvailable = "";
        PriceMin = "";
        PriceMax = "";
        // Fresh empty lists, so the next initalFilterLists call sizes them again.
        Colors = new ArrayList<>();
        Models = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public String getUrlFilterSearch() {
        String s = "";
        // Word is URL-encoded as UTF-8, so a space becomes '+'.
        if (Word != null && !Word.equals(""))
            try {
                s += "&w=" + URLEncoder.encode(Word, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                s = "";
            }
        if (!Sort.equals(""))
            s += "&s=" + Sort;
        if (!UnAvailable.equals(""))
            s += "&UnAvailable=" + UnAvailable;
        // A minimum of "0" or a maximum of "100" adds no parameter.
        if (PriceMin != null && !PriceMin.equals("") && !PriceMin.equals("0"))
            s += "&pmin=" + PriceMin;
        if (PriceMax != null && !PriceMax.equals("") && !PriceMax.equals("100"))
            s += "&pmax=" + PriceMax;
        String tmp = "";
        // Example: Colors [0, 5, 0, 7] gives tmp "5,7" and appends "&c=5,7"; a list of all zeros
        // appends nothing.
        if (!Colors.isEmpty()) {
            for (int i : Colors) {
                if (i != 0) {
                    // A comma goes before every id except the first one written.
                    if (tmp != "") {
                        tmp += ",";
                    }
                    tmp += String.valueOf(i);
                }
            }
        }
        if (tmp != null && !tmp.isEmpty()) {
            s += "&c=" + tmp;
        }

        tmp = "";
        // Models are joined the same way into "&m=".
        if (!Models.isEmpty()) {
            for (int i : Models) {
                if (i != 0) {
                    if (tmp != "") {
                        tmp += ",";
                    }
                    tmp += String.valueOf(i);
                }
            }
        }
        if (tmp != null && !tmp.isEmpty()) {
            s += "&m=" + tmp;
        }

        Log.i("ParamsURL", s);
        return s;
    }

    /**
     * Fills each list with one 0 per color or model, and only while it is still empty, so
     * positions line up with the given lists and existing selections survive repeated calls.
     */
    public void initalFilterLists(List<ColorClass> colorList, List<ItemModel> modelList) {
        if (Colors.size() == 0) {
            for (int i = 0; i < colorList.size(); i++) {
                Colors.add(i, 0);
            }
        }
        if (Models.size() == 0) {
            for (int i = 0; i < modelList.size(); i++) {
                Models.add(i, 0);
            }
        }
    }

    /**
     * position must lie inside the list sized by initalFilterLists, or set throws
     * IndexOutOfBoundsException.
     */
    public void setAddColor(int position, int colorId) {
        Colors.set(position, colorId);
    }

    public void setAddModel(int position, int modelId) {
        Models.set(position, modelId);
    }

    public void setRemoveColor(int position) {
        Colors.set(position, 0);
    }

    public void setRemoveModel(int position) {
        Models.set(position, 0);
    }
}
