/*
 * Stand-in for the app theme engine, which no registry serves: the activity theme callback.
 */
package com.afollestad.appthemeengine.a;

public interface a {
    /** The theme resource that the themed activity base sets before its content. */
    int a();
}
