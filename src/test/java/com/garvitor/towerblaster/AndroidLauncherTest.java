/*
 * Starts the Android launcher under Robolectric and checks that it hosts a TowerBlaster whose
 * toasts reach Android's toast system.
 */
package com.garvitor.towerblaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameAndShowsItsToasts() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertTrue(launcher.getApplicationListener() instanceof TowerBlaster);

        ((TowerBlaster) launcher.getApplicationListener()).toast("Tower toast");
        // Runs any work queued on the main looper, so a posted toast is shown before its text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Tower toast", ShadowToast.getTextOfLatestToast());
    }
}
