/*
 * Lets the user type a search word and start a search, either by pressing enter in the text field
 * or by tapping the search button; both paths share the search filter singleton and write the word
 * into this activity's fields. The back image acts like the back key.
 */
package ir.belletro.shopapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.network.SearchFilterSingleton;

public class SearchActivity extends AppCompatActivity {

    /**
     * Read and written by the key and click listeners, which is why it is package-private.
     */
    String word;
    EditText searchText;
    private ImageView backImage;
    private ImageButton searchButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        word = "";

        final SearchFilterSingleton singleton = SearchFilterSingleton.getInstance();

        searchText = (EditText) findViewById(R.id.search_searchtext);
        backImage = (ImageView) findViewById(R.id.btn_back_img);
        searchButton = (ImageButton) findViewById(R.id.img_search_button);

        backImage.setOnClickListener(new SearchBackListener(this));
        searchText.setOnKeyListener(new SearchKeyListener(this, singleton));
        searchButton.setOnClickListener(new SearchClickListener(this, singleton));
    }
}
