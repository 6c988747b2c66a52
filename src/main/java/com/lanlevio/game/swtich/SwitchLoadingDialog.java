/*
 * A dialog whose whole content is a default, indeterminate spinner built on the given activity; it
 * keeps Dialog's default cancel behaviour.
 */
package com.lanlevio.game.swtich;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 切换账号时显示的 loading 框
 */
public class SwitchLoadingDialog extends Dialog {

    public SwitchLoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }
}
