// Stand-in for the platform's activity proxy: a plug-in overrides the lifecycle calls it needs.
package com.lanlevio.platfrom.core;

import android.content.Intent;

public class ActivityProxyImlp {

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
