// Stand-in: androidx.appcompat is not served here; the called member of AppCompatResources, handing on to the framework.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        // Skips AppCompat's compat tinting.
        return context.getDrawable(resId);
    }
}
