/*
 * Shows a Toast whose default view is swapped for the inflated toast_view layout holding the text;
 * the resource overload resolves its string first, and a null text shows as empty.
 */
package com.melvirel.recycle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;

/**
 * The app's toast: the message in its own light box (layout toast_view).
 */
public class ToastView {

    public static void show(Context context, String text, int duration) {
        if (text == null) {
            text = "";
        }
        Toast toast = Toast.makeText(context, text, duration);
        // A toast view has no parent to attach to, so it is inflated with null.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ((TextView) view.findViewById(R.id.toastText)).setText(text);
        toast.setView(view);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }
}
