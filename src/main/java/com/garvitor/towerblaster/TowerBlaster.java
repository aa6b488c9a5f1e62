package com.garvitor.towerblaster;

import com.badlogic.gdx.Game;
import com.garvitor.towerblaster.screens.CategoryScreen;

/**
 * The game: opens CategoryScreen, keeps the chosen category (`mod`, as GameScreen names it)
 * and passes toasts to the platform.
 */
public class TowerBlaster extends Game {
    AndroidInterfaces androidInterfaces;
    public int mod;

    public TowerBlaster(AndroidInterfaces androidInterfaces) {
        this.androidInterfaces = androidInterfaces;
    }

    @Override
    public void create() {
        setScreen(new CategoryScreen(this));
    }

    public void toast(String toastString) {
        androidInterfaces.toast(toastString);
    }
}
