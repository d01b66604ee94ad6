/*
 * Builder collects the activity, the inflated exit layout, string and colour resources,
 * cancelability and a callback; build passes it to the private constructor, which makes the
 * AlertDialog. The positive button calls onPositive, and the negative passes this wrapper to
 * onNegative. Builder setters take no arguments: each sets a fixed resource or value, and one left
 * uncalled keeps Java's default of zero, null or false.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

/**
 * The exit dialog: its custom view over two buttons, coloured from the theme.
 */
public final class MaterialDialog {
    private final AlertDialog dialog;
    private final View customView;

    private MaterialDialog(final Builder builder) {
        this.customView = builder.customView;
        this.dialog = new AlertDialog.Builder(builder.activity)
                .setView(builder.customView)
                .setPositiveButton(builder.positiveText, (d, which) -> builder.callback.onPositive())
                .setNegativeButton(builder.negativeText, (d, which) -> builder.callback.onNegative(this))
                .setCancelable(builder.cancelable)
                .create();
        // getButton gives the buttons only once the dialog is shown, so their colours are set in
        // the show listener.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.positiveColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
        });
    }

    public View getCustomView() {
        return customView;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public interface SingleButtonCallback {
        void onPositive();

        /**
         * Receives the wrapper so the handler can call cancel on it.
         */
        void onNegative(MaterialDialog dialog);
    }

    public static class IllegalLayoutManagerException extends RuntimeException {
        public IllegalLayoutManagerException(String message) {
            super(message);
        }
    }

    public static final class Builder {
        final Activity activity;
        View customView;
        int positiveText;
        int negativeText;
        int positiveColor;
        int negativeColor;
        boolean cancelable;
        SingleButtonCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder customView() {
            // Inflated without a parent, so size attributes on the layout's root are not applied.
            customView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
            return this;
        }

        public Builder positiveText() {
            positiveText = R.string.exit;
            return this;
        }

        public Builder negativeText() {
            negativeText = R.string.cancel;
            return this;
        }

        public Builder positiveColor() {
            positiveColor = ThemeUtils.getThemeColor(activity, R.attr.colorAccent, Color.BLUE);
            return this;
        }

        public Builder negativeColor() {
            // The cancel button takes a dimmed copy of the accent; blue stands in when the theme
            // has no accent colour.
            negativeColor = ThemeUtils.dimColor(ThemeUtils.getThemeColor(activity, R.attr.colorAccent, Color.BLUE));
            return this;
        }

        public Builder cancelable() {
            // Without this call the dialog stays non-cancelable.
            cancelable = true;
            return this;
        }

        public Builder callback(SingleButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
