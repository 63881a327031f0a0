/*
 * Lists the comments on an item, one row per Comment with name, date and text. Name and date are
 * shown as given, while the comment text first goes through StringManager.correctHtmlContent. The
 * holder only finds the three TextViews; it has no listeners or state of its own.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.Comment;
import ir.belletro.shopapp.helper.StringManager;

import java.util.List;

public class GridItemCommentAdapter extends RecyclerView.Adapter<GridItemCommentAdapter.GridItemCommentViewHolder> {

  Context context;

  List<Comment> comments;


  public GridItemCommentAdapter(Context applicationContext, List<Comment> items) {
    // The list is kept by reference, so a change to it shows only after the adapter is notified.
    this.comments = items;
    this.context = applicationContext;
  }


  @Override
  public int getItemCount() {
    return comments.size();
  }

  @Override
  public void onBindViewHolder(GridItemCommentViewHolder gridItemCommentViewHolder, int position) {
    Comment itemComment = comments.get(position);
    gridItemCommentViewHolder.nameText.setText(itemComment.Name);
    gridItemCommentViewHolder.dateText.setText(itemComment.Date);
    // Only the comment body goes through the HTML helper; Name and Date are set unchanged.
    gridItemCommentViewHolder.commentText.setText(StringManager.correctHtmlContent(itemComment.Comment));

  }


  @Override
  public GridItemCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    // Inflated with attachToRoot false; RecyclerView attaches the row itself.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_grid_itemcomment, viewGroup, false);
    GridItemCommentViewHolder vh = new GridItemCommentViewHolder(v);
    return vh;
  }

  public class GridItemCommentViewHolder extends RecyclerView.ViewHolder{

    TextView nameText, dateText, commentText;

    /**
     * Looks up the three views once, so binding does not search the layout again.
     */
    public GridItemCommentViewHolder(View view) {
      super(view);
      nameText = (TextView) view.findViewById(R.id.itemcomment_name);
      dateText = (TextView) view.findViewById(R.id.itemcomment_date);
      commentText = (TextView) view.findViewById(R.id.itemcomment_comment);

    }

  }


}
