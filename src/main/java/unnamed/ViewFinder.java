package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups of the hand-kept _ViewBinding classes, over ButterKnife's runtime.
 */
public class ViewFinder {
    /**
     * who names the field or method in the error raised when a required view is missing.
     */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The view, or where it is not the view of that id the one within it, as the field's type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        // A view whose own id matches is used itself; otherwise its descendant with that id is
        // used, and that descendant must exist.
        return Utils.castView(view.getId() == id ? view : Utils.findRequiredView(view, id, who), id, who, cls);
    }

    /** The view with that id, or null where the layout has none. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /** The view with that id, or null where the layout has none. */
    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }
}
