/*
 * Checks that each bridge reports a successful init to its engine as soon as its host activity is
 * set up. The report uses that engine's own call form: Unity uses SDKManager with bare JSON, Cocos
 * and Laya quote the JSON, and Egret passes bare JSON. The last test calls the two later init
 * steps by hand and expects one onInit from each.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvilix.wd.mi.platform.CWD4Mi;
import com.dalvilix.wd.mi.platform.EWD4Mi;
import com.dalvilix.wd.mi.platform.UWD4Mi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeStartTest {

    /**
     * Code 101 with "init success" is the payload every engine should get.
     */
    private static final String INIT_OK = "{\"code\":101,\"msg\":\"init success\"}";

    @Before
    public void setUp() throws Exception {
        Engines.reset();
    }

    @Test
    public void unityStartReportsInit() {
        Robolectric.buildActivity(UWD4Mi.class).setup();
        assertTrue(Engines.received(Engines.UNITY).contains("SDKManager.onInit(" + INIT_OK + ")"));
    }

    @Test
    public void cocosStartReportsInit() {
        Robolectric.buildActivity(CWD4Mi.class).setup();
        assertTrue(Engines.received(Engines.COCOS).contains("onInit('" + INIT_OK + "')"));
    }

    @Test
    public void egretStartReportsInit() {
        Robolectric.buildActivity(EWD4Mi.class).setup();
        assertTrue(Engines.received(Engines.EGRET).contains("onInit(" + INIT_OK + ")"));
    }

    @Test
    public void layaHostStartReportsInit() {
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        assertTrue(Engines.received(Engines.LAYA).contains("onInit('" + INIT_OK + "')"));
    }

    @Test
    public void unionAndAdvertiseInitReportThroughOnInit() {
        UWD4Mi activity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        // Clears the onInit logged by setup, so the count below holds only the two explicit calls.
        ShadowLog.clear();
        activity.initUnion(activity);
        activity.initAdvertise(activity);
        long inits = Engines.received(Engines.UNITY).stream()
                .filter(("SDKManager.onInit(" + INIT_OK + ")")::equals).count();
        assertEquals(2, inits);
    }
}
