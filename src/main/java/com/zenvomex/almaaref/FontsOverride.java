/*
 * Replaces one of Typeface's static default fonts, chosen by field name, with a font file loaded
 * from the app's assets by reflection; any failure, such as a missing asset or field, only shows a
 * long toast.
 */
package com.zenvomex.almaaref;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import java.lang.reflect.Field;

public class FontsOverride {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets)
    {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The receiver is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Toast.makeText(context,"Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride,Toast.LENGTH_LONG).show();
        }
    }
}
