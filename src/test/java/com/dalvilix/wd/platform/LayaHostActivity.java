/*
 * Stands in for a game's host activity: it sets LWD.mActivity before calling LWD.onCreate, and
 * forwards only create and resume.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.os.Bundle;

/**
 * What a LayaAir game's own activity does: hands itself to LWD and forwards its lifecycle.
 */
public class LayaHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LWD.mActivity = this;
        LWD.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LWD.onResume();
    }
}
