package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads a picture (a URL, a file or a drawable) into an image view, through Glide:
 * ImageLoader.with(context).load(url).placeholder(res).into(view).
 */
public class ImageLoader {
    /**
     * One loader per picture: each with() makes a new one, and a later load() replaces the earlier
     * model.
     */
    private final RequestManager glide;
    private Object model;
    private boolean gif;
    /**
     * Carried across placeholder and error calls; each call keeps the options it gets back.
     */
    private RequestOptions options = new RequestOptions();

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageLoader load(String url) {
        model = url;
        return this;
    }

    public ImageLoader load(int drawableRes) {
        model = drawableRes;
        return this;
    }

    public ImageLoader load(File file) {
        model = file;
        return this;
    }

    /** Plays the picture as an animated GIF. */
    public ImageLoader asGif() {
        gif = true;
        return this;
    }

    /** Shown while the picture loads. */
    public ImageLoader placeholder(int drawableRes) {
        options = options.placeholder(drawableRes);
        return this;
    }

    /** Shown when the picture can't be had. */
    public ImageLoader error(int drawableRes) {
        options = options.error(drawableRes);
        return this;
    }

    /** Shown while the picture loads and when it can't be had. */
    public ImageLoader defaultImage(int drawableRes) {
        return placeholder(drawableRes).error(drawableRes);
    }

    public void into(ImageView view) {
        // Model and options reach Glide only here, so nothing loads until into is called.
        RequestBuilder<? extends Drawable> request = gif ? glide.asGif() : glide.asDrawable();
        request.load(model).apply(options).into(view);
    }
}
