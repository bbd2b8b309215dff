/*
 * Shows a short toast through the application context rather than the context it is given.
 */
package com.norvabex.sspsdk.ui;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
    private Toaster() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
