/*
 * Supplies images for Html.fromHtml by returning a placeholder drawable at once and filling it
 * when Picasso finishes loading the URL. The returned drawable is itself the Picasso target; once
 * a bitmap arrives it sizes itself to that bitmap and, if a TextView was given, re-sets the text
 * so the view lays out the image.
 */
package ir.belletro.shopapp.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.belletro.shopapp.network.MyApplication;

public class URLImageParser implements Html.ImageGetter {

    private TextView textView = null;

    public URLImageParser() {
    }

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The drawable starts with no content and zero bounds, so it draws nothing until a load
        // succeeds; on failure it stays empty.
        PicassoTarget picassoTarget = new PicassoTarget();
        Picasso.with(MyApplication.getAppContext())
                .load(source)
                .into(picassoTarget);
        return picassoTarget;
    }

    private class PicassoTarget extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is wrapped with the application's resources so display density applies to
            // its size.
            setDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Both the inner drawable and this wrapper get the intrinsic size, since layout reads
            // the wrapper's bounds.
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);

            if (textView != null) {
                // re-set the text so the view lays out the loaded image
                textView.setText(textView.getText());
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
