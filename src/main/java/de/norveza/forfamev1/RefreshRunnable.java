/*
 * A Runnable that reloads the preview of the given MainActivity on whichever thread runs it.
 */
package de.norveza.forfamev1;

class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reloadPreview();
    }
}
