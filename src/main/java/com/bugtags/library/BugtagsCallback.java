package com.bugtags.library;

/**
 * App code run by the library: before an issue is built, or when the sender goes idle.
 */
public interface BugtagsCallback {
    /**
     * Takes and returns nothing; what it needs comes from the app's own code.
     */
    void run();
}
