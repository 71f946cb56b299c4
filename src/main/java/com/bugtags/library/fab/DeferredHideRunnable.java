/*
 * Runnable that calls setupPublishMenu on its FloatingActionController when run; it holds no other
 * state.
 */
package com.bugtags.library.fab;

 class DeferredHideRunnable implements Runnable {

    final FloatingActionController owner;


    /* constructor */ DeferredHideRunnable(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public void run() {
        this.owner.setupPublishMenu();
    }
}
