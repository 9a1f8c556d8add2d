/*
 * Builds and shows alert dialogs with a shared info icon and a single neutral button. showMessage
 * takes a caller title and an OK button. The other three use the alert_info title and attach a
 * caller listener to the sure button. They differ in where they get their context: a plain
 * Context, or the activity of one of two section types.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    public static void showMessage(final Context context, final String title, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ipad_btn_info_over);
        builder.setTitle(title);
        builder.setMessage(message);
        // The OK button gets a fresh DismissClickListener; this dialog accepts no caller listener.
        builder.setNeutralButton(context.getString(R.string.btn_ok), new DismissClickListener());
        builder.show();
    }

    /**
     * The listener only receives the click. AlertDialog closes the dialog after a button press by
     * itself.
     */
    public static void showConfirm(final Context context, final String message,
            final DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ipad_btn_info_over);
        builder.setTitle(R.string.alert_info);
        builder.setMessage(message);
        builder.setNeutralButton(context.getString(R.string.btn_sure), listener);
        builder.show();
    }

    @SuppressLint("NewApi")
    public static void showSectionDialog(PostPersonalMessageSetion pensonalSection, String message,
            Object listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(pensonalSection.getActivity());
        builder.setIcon(R.drawable.ipad_btn_info_over);
        builder.setTitle(R.string.alert_info);
        builder.setMessage(message);
        builder.setNeutralButton(pensonalSection.getString(R.string.btn_sure),
                (DialogInterface.OnClickListener) listener);
        builder.show();
    }

    @SuppressLint("NewApi")
    public static void showChangeSectionDialog(ChangePensonalSection pensonalSection, String message,
            Object listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(pensonalSection.getActivity());
        builder.setIcon(R.drawable.ipad_btn_info_over);
        builder.setTitle(R.string.alert_info);
        builder.setMessage(message);
        builder.setNeutralButton(pensonalSection.getString(R.string.btn_sure),
                (DialogInterface.OnClickListener) listener);
        builder.show();
    }
}
