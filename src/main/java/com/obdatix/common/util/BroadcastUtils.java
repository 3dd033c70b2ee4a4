/*
 * Sends an implicit broadcast for an action after copying the optional extras bundle onto the
 * intent; a null bundle sends the bare action.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 发广播
 */
public class BroadcastUtils {

    public static void sendBroad(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
