package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The ad server's last good JSON, kept in the app's own storage.
 */
public final class CachedAdFile {
    public static File getFile(Context context) {
        // Lives in the app's private files folder, which needs no permission and is removed with
        // the app's data.
        return new File(context.getFilesDir(), "ads.json");
    }

    public static void save(File file, String json) throws IOException {
        // FileWriter truncates the old file first, so a failed write can leave it partial.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
    }
}
