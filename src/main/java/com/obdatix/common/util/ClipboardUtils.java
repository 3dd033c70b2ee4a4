/*
 * Wraps the system clipboard service to write plain text, read the first item back as text, and
 * clear it. Every method returns quietly when the service is unavailable.
 */
package com.obdatix.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyToCutBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is always "text", and the new clip replaces the previous one.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 剪贴板里的第一条文本，没有时返回 null
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns non-text items, such as a URI, into text instead of returning
        // null.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void clearCutBoard(Context context) {
        // Clearing writes an empty string clip rather than removing the clip, so a later read
        // returns "" instead of null.
        copyToCutBoard(context, "");
    }
}
