/*
 * Keeps the selected image paths as one comma-joined string under ConfigUtil's C_SELECTED_IMAGES
 * key; saveSelectedImags writes that string and getSeletedImages splits it back into a list.
 */
package com.calnenix.imagechooser.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class Util {

    public static ArrayList<String> getSeletedImages(Context context) {
        ArrayList<String> selectedImageList = new ArrayList<String>();

        String images = ConfigUtil.getInstance(context).get(ConfigUtil.C_SELECTED_IMAGES);

        if (!TextUtils.isEmpty(images)) {
            // The saved string ends with a comma, so empty pieces are skipped; "a.png,b.png,"
            // gives [a.png, b.png].
            String[] imgArr = images.split(",");
            for (String item : imgArr) {
                if (!TextUtils.isEmpty(item)) {
                    selectedImageList.add(item);
                }
            }
        }

        return selectedImageList;
    }

    public static void saveSelectedImags(Context context, ArrayList<String> selectedImageList) {
        // A null list leaves the stored value untouched, while an empty list stores an empty
        // string that reads back as an empty list.
        if (selectedImageList != null) {
            StringBuffer content = new StringBuffer("");
            for (String item : selectedImageList) {
                content.append(item).append(",");
            }
            ConfigUtil.getInstance(context).save(ConfigUtil.C_SELECTED_IMAGES, content.toString());

        }
    }
}
