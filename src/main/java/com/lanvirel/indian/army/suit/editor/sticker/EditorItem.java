/*
 * Declares a constructor taking a bitmap, a sticker flag, a sticker name and a typeface, with an
 * empty body.
 */
package com.lanvirel.indian.army.suit.editor.sticker;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class EditorItem {
    public EditorItem(Bitmap bitmap, boolean isSticker, String stickerName, Typeface typeface) {
    }
}
