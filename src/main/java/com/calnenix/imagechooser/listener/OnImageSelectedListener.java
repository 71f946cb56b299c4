/*
 * Declares one callback that receives an image path and a boolean flag.
 */
package com.calnenix.imagechooser.listener;

public interface OnImageSelectedListener {
    void onImageSeleted(String path, boolean add);
}
