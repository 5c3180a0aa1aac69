/*
 * Stand-in for com.posin.device.SDK of the POSIN terminal SDK (no registry serves it). The built-in
 * printer and cash drawer of this stand-in need no setting up, so init only takes the context.
 */
package com.posin.device;

import android.content.Context;

public class SDK {
    public static void init(Context context) {
    }
}
