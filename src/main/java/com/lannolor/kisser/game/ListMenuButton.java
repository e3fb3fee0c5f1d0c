/*
 * Pairs a menu entry's text label with an Android Bitmap image. Both fields are public and can be
 * reassigned.
 */
package com.lannolor.kisser.game;

import android.graphics.Bitmap;

public class ListMenuButton {
    public String label;
    public Bitmap image;

    public ListMenuButton(String label, Bitmap image) {
        this.label = label;
        this.image = image;
    }
}
