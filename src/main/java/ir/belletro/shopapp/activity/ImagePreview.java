/*
 * Shows one image at full size above a horizontal strip of thumbnails, both taken from the
 * launching intent's extras. onCreate must run before loadImage, because loadImage uses the image
 * loader that onCreate takes from the Volley singleton. Each loadImage call hands the path to that
 * loader with a new ImagePreviewImageListener bound to this activity. The preview image and the
 * close button each get a listener that holds this activity.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridPreviewImageGalleryAdapter;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full-size view of the image in the extra "file", with a strip of thumbnails of the ';'-joined
 * extra "images"; a thumbnail tap loads that image, a tap on the image toggles its size.
 */
public class ImagePreview extends AppCompatActivity {
    ImageView previewImage;
    boolean isZoomed;
    private ImageLoader imageLoader;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        imageLoader = VolleySinglton.getInstance().getImageLoader();
        previewImage = (ImageView) findViewById(R.id.image_preview_picture);
        previewImage.setOnClickListener(new ImagePreviewToggleListener(this));
        findViewById(R.id.image_preview_close).setOnClickListener(new ImagePreviewCloseListener(this));

        Bundle extras = getIntent().getExtras();
        RecyclerView thumbnails = (RecyclerView) findViewById(R.id.image_preview_thumbnails);
        thumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A missing "images" extra gives "", and splitting "" yields one empty string, so the
        // strip then holds one entry with an empty path rather than none; "a.jpg;b.jpg" gives two
        // thumbnails.
        thumbnails.setAdapter(new GridPreviewImageGalleryAdapter(this, Arrays.asList(extras.getString("images", "").split(";"))));

        // A missing "file" extra sends an empty path to the loader.
        loadImage(extras.getString("file", ""));
    }

    public void loadImage(String path) {
        imageLoader.get(path, new ImagePreviewImageListener(this));
    }
}
