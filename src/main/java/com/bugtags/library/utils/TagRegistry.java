package com.bugtags.library.utils;

import java.util.HashSet;

/**
 * View tags that mark the library's own views.
 */
public class TagRegistry {
    /**
     * A set, so registering the same tag twice keeps one entry. Guarded by the class lock.
     */
    private static final HashSet<String> tags = new HashSet<>();

    public static synchronized void register(String tag) {
        tags.add(tag);
    }
}
