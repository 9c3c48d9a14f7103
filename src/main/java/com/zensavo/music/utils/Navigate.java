/*
 * Starts an activity of the given class from a context, optionally with one serializable extra put
 * under the given name.
 */
package com.zensavo.music.utils;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class Navigate {

    public static void to(Context parent, Class target) {
        parent.startActivity(new Intent(parent, target));
    }

    public static void to(Context parent, Class target, String extraName, Serializable extra) {
        parent.startActivity(new Intent(parent, target).putExtra(extraName, extra));
    }
}
