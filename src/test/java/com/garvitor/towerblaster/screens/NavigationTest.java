/*
 * Walks through the screens with TestGdx.tap, starting from the game's create. A category opens
 * the level screen and stores mod, a level opens a match of that mod and level, and the back
 * button or key (keycode 4, libGDX's Input.Keys.BACK) goes up one screen.
 */
package com.garvitor.towerblaster.screens;

import static com.garvitor.towerblaster.TestGdx.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvitor.towerblaster.TestGdx;
import com.garvitor.towerblaster.TowerBlaster;

import org.junit.Before;
import org.junit.Test;

public class NavigationTest {
    TowerBlaster towerBlaster;

    @Before
    public void setUp() {
        towerBlaster = TestGdx.start();
        towerBlaster.create();
    }

    @Test
    public void categoryOpensItsLevels() {
        CategoryScreen categoryScreen = (CategoryScreen) towerBlaster.getScreen();
        categoryScreen.render(0);
        // categories[2] is wizard, so mod becomes 3.
        tap(categoryScreen, categoryScreen.categories[2].getRectangle());
        assertTrue(towerBlaster.getScreen() instanceof ChallengeScreen);
        assertEquals(3, towerBlaster.mod);
    }

    @Test
    public void levelOpensTheMatchOfTheKeptCategory() {
        // Category 0 stores mod 1 before the level screen opens.
        tap((CategoryScreen) towerBlaster.getScreen(), ((CategoryScreen) towerBlaster.getScreen()).categories[0].getRectangle());
        ChallengeScreen challengeScreen = (ChallengeScreen) towerBlaster.getScreen();
        challengeScreen.render(0);
        tap(challengeScreen, challengeScreen.levels[1].getRectangle());
        GameScreen gameScreen = (GameScreen) towerBlaster.getScreen();
        assertEquals(1, gameScreen.mod);
        // levels[1] carries brickValue 2, which becomes the level, and level 2 gives maxNum 45.
        assertEquals(2, gameScreen.level);
        assertEquals(45, gameScreen.maxNum);
    }

    @Test
    public void backAndBackKeyLeaveTheLevels() {
        towerBlaster.setScreen(new ChallengeScreen(towerBlaster));
        tap((ChallengeScreen) towerBlaster.getScreen(), ((ChallengeScreen) towerBlaster.getScreen()).back.getRectangle());
        assertTrue(towerBlaster.getScreen() instanceof CategoryScreen);

        // A fresh ChallengeScreen, since the tap above left the first one behind.
        towerBlaster.setScreen(new ChallengeScreen(towerBlaster));
        ((ChallengeScreen) towerBlaster.getScreen()).keyDown(4);
        assertTrue(towerBlaster.getScreen() instanceof CategoryScreen);
    }

    @Test
    public void backLeavesTheMatchForLevelsAndBackKeyForCategories() {
        towerBlaster.setScreen(new GameScreen(towerBlaster, 1, 1));
        GameScreen gameScreen = (GameScreen) towerBlaster.getScreen();
        // GameScreen's back button returns to the level screen.
        tap(gameScreen, gameScreen.back.getRectangle());
        assertTrue(towerBlaster.getScreen() instanceof ChallengeScreen);

        // keyDown goes to the match screen object even though ChallengeScreen is now current, and
        // there the back key leads to CategoryScreen.
        gameScreen.keyDown(4);
        assertTrue(towerBlaster.getScreen() instanceof CategoryScreen);
    }
}
