package com.garvitor.towerblaster;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for the phone's screen and touch: runs TowerBlaster in a portrait desktop window
 * (libGDX's LWJGL3 backend), the mouse as the finger. A desktop has no back key. Its toasts are
 * printed to the console.
 */
public class DesktopLauncher implements AndroidInterfaces {

    @Override
    public void toast(String toastString) {
        System.out.println(toastString);
    }

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tower Blaster");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new TowerBlaster(new DesktopLauncher()), config);
    }
}
