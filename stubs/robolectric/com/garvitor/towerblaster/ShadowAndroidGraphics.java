package com.garvitor.towerblaster;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES driver under Robolectric, which has no EGL: libGDX's
 * AndroidGraphics asks the driver whether GLES 2.0 is there, and this shadow answers that it is,
 * so AndroidLauncher.onCreate can finish. No frame is drawn.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
