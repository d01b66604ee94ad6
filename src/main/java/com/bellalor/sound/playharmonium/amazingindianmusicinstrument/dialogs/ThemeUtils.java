/*
 * Reads single attributes from a context's theme: a color, a drawable, a maximum icon size and a
 * boolean. Each reader obtains a one-element TypedArray, reads index 0 with a fallback, and
 * recycles the array before returning. dimColor separately lowers a color's alpha.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

public final class ThemeUtils {

    // Keeps the color but scales its alpha down to 40%
    public static int dimColor(int color) {
        // Example: opaque red 0xFFFF0000 has alpha 255, and round(255 × 0.4) = 102, giving
        // 0x66FF0000; an alpha of 0 stays 0.
        return Color.argb(Math.round(Color.alpha(color) * 0.4f),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    public static int getThemeColor(Context context, int ref, int def) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{ref});
        int color = def;
        try {
            // Falls back to def when the theme does not define the attribute; the finally block
            // recycles the array even if reading throws.
            color = ta.getColor(0, def);
        } finally {
            ta.recycle();
        }
        return color;
    }

    static Drawable getThemeDrawable(Context context, int ref) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{ref});
        Drawable drawable = null;
        try {
            // Any Throwable while reading is swallowed and yields null, as does an undefined
            // attribute; the array is recycled on both paths.
            drawable = ta.getDrawable(0);
            ta.recycle();
        } catch (Throwable e) {
            ta.recycle();
        }
        return drawable;
    }

    public static int getIconMaxSize(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.md_icon_max_size});
        int size = -1;
        try {
            // -1 means the theme sets no maximum icon size; any other value is in pixels.
            size = ta.getDimensionPixelSize(0, -1);
        } finally {
            ta.recycle();
        }
        return size;
    }

    public static boolean isIconLimitedToDefaultSize(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.md_icon_limit_icon_to_default_size});
        boolean status = false;
        try {
            status = ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
        return status;
    }
}
