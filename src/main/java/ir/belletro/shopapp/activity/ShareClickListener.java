/*
 * Shares the shown product's web link as plain text through the system chooser.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.R;

class ShareClickListener implements View.OnClickListener {
    final DetailActivity detailActivity;
    ShareClickListener(DetailActivity detailActivity){
        this.detailActivity=detailActivity;
    }
    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The link is built as siteUrl, /product-detail/, the title with spaces replaced by
        // hyphens, the code and the Lang, ending in .aspx. For example, title Red Shoe, code 42
        // and Lang en end in /product-detail/Red-Shoe/42/en.aspx.
        sendIntent.putExtra(Intent.EXTRA_TEXT,view.getContext().getString(R.string.siteUrl)+"/product-detail/"+detailActivity.item.Title.replace(' ','-')+"/"+ detailActivity.item.Code + "/"+ detailActivity.item.Lang+".aspx");
        detailActivity.startActivity(Intent.createChooser(sendIntent, "Share link using"));
    }
}
