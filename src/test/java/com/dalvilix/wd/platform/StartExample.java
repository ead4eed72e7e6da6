/*
 * Launches each engine bridge activity under Robolectric in turn and prints what Engines recorded
 * under that engine's tag. Each round first calls Engines.reset(), so a listing holds only what
 * that one launch sent. setup() drives the activity through create, start and resume before the
 * listing is printed.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.mi.platform.CWD4Mi;
import com.dalvilix.wd.mi.platform.EWD4Mi;
import com.dalvilix.wd.mi.platform.UWD4Mi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): launches each bridge under Robolectric as its engine would, and
 * prints what reached each engine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Engines.reset();
        Robolectric.buildActivity(UWD4Mi.class).setup();
        print("Unity (UWD4Mi)", Engines.UNITY);

        Engines.reset();
        Robolectric.buildActivity(CWD4Mi.class).setup();
        print("Cocos2d-x (CWD4Mi)", Engines.COCOS);

        Engines.reset();
        Robolectric.buildActivity(EWD4Mi.class).setup();
        print("Egret (EWD4Mi)", Engines.EGRET);

        Engines.reset();
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        // Unlike the other three rounds, the LayaAir round also calls LWD.login() after setup, so
        // its listing includes what that call sends.
        LWD.login();
        print("LayaAir (LWD in a host activity)", Engines.LAYA);
    }

    private static void print(String engine, String tag) {
        System.out.println("== " + engine);
        for (String message : Engines.received(tag)) {
            System.out.println("   " + message);
        }
    }
}
