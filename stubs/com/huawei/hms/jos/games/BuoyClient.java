// Stand-in for the HMS float window: keeps whether it shows.
package com.huawei.hms.jos.games;

public class BuoyClient {

    private boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
