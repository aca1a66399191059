package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DimensionUtil {
    /** Shows an image given as "@type/name" (one of the app's resources) or as a URL. */
    public static void loadImage(ImageView imageView, String source) {
        Context context = imageView.getContext();
        // A source starting with "@" must hold a slash, e.g. "@drawable/icon" gives type
        // "drawable" and name "icon" in this package.
        if (source.startsWith("@")) {
            String[] parts = source.substring(1).split("/");
            imageView.setImageResource(context.getResources().getIdentifier(parts[1], parts[0], context.getPackageName()));
        } else {
            Glide.with(context).load(source).into(imageView);
        }
    }
}
