/*
 * Shows a list of ParamGroupClass rows in a RecyclerView, where each row's Type field picks both
 * the layout and the binding. getItemViewType passes the Type to onCreateViewHolder, which
 * inflates the group or the param layout and tells the holder the type. The holder looks up the
 * value view only for param rows. onBindViewHolder sets the title on every row and the
 * HTML-wrapped value only on param rows.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ParamGroupClass;

import java.util.List;

public class GridParamAdapter extends RecyclerView.Adapter<GridParamAdapter.GridParamViewHolder> {

    Context context;
    List<ParamGroupClass> paramGroups;
    /**
     * These are the two Type values a row may carry. getItemViewType returns the row's Type
     * unchanged, so the switch in onCreateViewHolder and the checks during binding compare against
     * these.
     */
    public final int Type_ParamGroup = 1;
    public final int Type_Param = 2;

    public GridParamAdapter(Context context, List<ParamGroupClass> paramGroups) {
        this.context = context;
        this.paramGroups = paramGroups;
    }

    @Override
    public int getItemCount() {
        return paramGroups.size();
    }

    @Override
    public void onBindViewHolder(GridParamViewHolder holder, int position) {
        ParamGroupClass item = paramGroups.get(position);
        holder.titleView.setText(item.Title);
        // Group rows have no value view, because it stays null in their holder. That is why the
        // value is set only when the row is a param row.
        if (item.Type == Type_Param) {
            // From API 24 (N) the one-argument fromHtml is deprecated, so the flag form in legacy
            // mode is used there. Both branches wrap the value in the same markup with the koodak
            // font face.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.valueView.setText(Html.fromHtml("<html><body><p><font face=\"koodak\">"+ item.Value + "</font></p></body></html>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.valueView.setText(Html.fromHtml("<html><body><p><font face=\"koodak\">"+ item.Value + "</font></p></body></html>"));
            }
        }
    }

    @Override
    public GridParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case Type_ParamGroup:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_detail_paramgroup, parent, false);
                break;
            case Type_Param:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_detail_param, parent, false);
                break;
        }
        return new GridParamViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ParamGroupClass item = paramGroups.get(position);
        return item.Type;
    }


    public class GridParamViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView valueView;

        public GridParamViewHolder(View itemView, int viewType) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.column_data_title);
            if (viewType == Type_Param) {
                valueView = (TextView) itemView.findViewById(R.id.column_data_value);
            }
        }
    }

}
