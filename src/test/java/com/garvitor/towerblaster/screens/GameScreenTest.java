/*
 * Drives GameScreen through the Gdx mocks. play opens a match and taps its start button; each test
 * then taps bricks or buttons, or sets fields and renders, and reads the turn codes the screen
 * uses. The codes seen are 0 before the start, 3 when the player may choose, 1 with a brick
 * chosen, 4 while the enemy waits, 2 during the enemy's placement and 5 at the end. Wizard mode
 * also tracks enemyTurn. Screens come through setScreen, so show and resize run before any touch.
 */
package com.garvitor.towerblaster.screens;

import static com.garvitor.towerblaster.TestGdx.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.garvitor.towerblaster.Entity;
import com.garvitor.towerblaster.TestGdx;
import com.garvitor.towerblaster.Tower;
import com.garvitor.towerblaster.TowerBlaster;
import com.garvitor.towerblaster.characters.SelectionBox;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

public class GameScreenTest {
    TowerBlaster towerBlaster;

    @Before
    public void setUp() {
        towerBlaster = TestGdx.start();
    }

    /**
     * Opens level 1 of the given mod, so numbers run up to 50, renders one frame and presses
     * start_level, leaving turn 3.
     */
    GameScreen play(int mod) {
        towerBlaster.setScreen(new GameScreen(towerBlaster, mod, 1));
        GameScreen screen = (GameScreen) towerBlaster.getScreen();
        screen.render(0);
        tap(screen, button(screen, "start_level"));
        return screen;
    }

    /** A button of the screen's SelectionBox, which keeps them to itself. */
    static Rectangle button(GameScreen screen, String name) {
        try {
            // getDeclaredField finds fields declared on SelectionBox itself, private ones
            // included; a renamed field fails the test through the AssertionError.
            Field field = SelectionBox.class.getDeclaredField(name);
            field.setAccessible(true);
            return ((Entity) field.get(screen.playerBox)).getRectangle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int[] values(Tower tower) {
        return Arrays.stream(tower.bricks).mapToInt(brick -> brick.brickValue).toArray();
    }

    /**
     * Writes the values into the first slots of either tower, the player's or the enemy's.
     */
    static void setValues(Tower tower, int... values) {
        for (int i = 0; i < values.length; i++) {
            tower.updateBrick(i, values[i]);
        }
    }

    @Test
    public void startLevelBeginsTheMatch() {
        GameScreen screen = play(1);
        assertEquals(3, screen.turn);
    }

    @Test
    public void helpToastsTheRule() {
        towerBlaster.setScreen(new GameScreen(towerBlaster, 1, 1));
        GameScreen screen = (GameScreen) towerBlaster.getScreen();
        tap(screen, button(screen, "startHelp"));
        assertEquals(Arrays.asList(GameScreen.HELP), TestGdx.toasts);
        assertEquals(0, screen.turn);
    }

    @Test
    public void shownBrickSwapsIntoTheTowerAndTheEnemyFollows() {
        GameScreen screen = play(1);
        int shown = screen.selectBrick.brickValue;
        int replaced = screen.playerTower.bricks[4].brickValue;
        // Choosing the shown brick gives turn 1, and tapping slot 4 then swaps it in.
        tap(screen, screen.selectBrick.getRectangle());
        assertEquals(1, screen.turn);
        int bodies = screen.world.getBodyCount();
        // Clears earlier GL calls, so the verify below counts only the texture deletions from this
        // placement; the mock gives every texture id 1.
        clearInvocations(Gdx.gl);
        tap(screen, screen.playerTower.bricks[4].getRectangle());
        assertEquals(shown, screen.playerTower.bricks[4].brickValue);
        // The replaced brick's body and both of its textures (file and cropped) are released.
        assertEquals(bodies, screen.world.getBodyCount());
        verify(Gdx.gl, times(2)).glDeleteTexture(1);
        // The removed value becomes the shown brick, and the enemy's turn begins.
        assertEquals(replaced, screen.selectBrick.brickValue);
        assertEquals(4, screen.turn);
    }

    @Test
    public void drawnBrickComesFromThePoolAndPlacingReturnsTheShownOne() {
        GameScreen screen = play(2);
        int shown = screen.selectBrick.brickValue;
        int pool = screen.allValues.size();
        // Tapping the hidden brick draws a value from allValues and removes it from the pool.
        tap(screen, screen.randomBrick.getRectangle());
        int drawn = screen.randomBrick.brickValue;
        assertEquals(pool - 1, screen.allValues.size());
        assertFalse(screen.allValues.contains(drawn));
        tap(screen, screen.playerTower.bricks[0].getRectangle());
        assertEquals(drawn, screen.playerTower.bricks[0].brickValue);
        // Placing the drawn brick returns the shown one to the pool and resets randomBrick to 0.
        assertTrue(screen.allValues.contains(shown));
        assertEquals(0, screen.randomBrick.brickValue);
        assertEquals(4, screen.turn);
    }

    @Test
    public void skipDiscardsTheDrawnBrickExceptInWizardMode() {
        GameScreen screen = play(1);
        int shown = screen.selectBrick.brickValue;
        tap(screen, screen.randomBrick.getRectangle());
        int drawn = screen.randomBrick.brickValue;
        // Skipping while holding a drawn brick puts the shown value back in the pool, shows the
        // drawn one and hands over to the enemy.
        tap(screen, button(screen, "skip"));
        assertTrue(screen.allValues.contains(shown));
        assertEquals(drawn, screen.selectBrick.brickValue);
        assertEquals(4, screen.turn);

        GameScreen wizard = play(3);
        tap(wizard, wizard.randomBrick.getRectangle());
        tap(wizard, button(wizard, "skip"));
        // In mod 3 the skip leaves turn 1, the code seen after choosing a brick, instead of
        // passing to the enemy.
        assertEquals(1, wizard.turn);
    }

    @Test
    public void enemyPlacesAfterItsDelayAndHandsTheTurnBack() {
        GameScreen screen = play(1);
        screen.turn = 4;
        // A fresh lastTime keeps the enemy waiting; setting lastTime to 0 below lets the delay
        // elapse on the next render.
        screen.lastTime = System.currentTimeMillis();
        screen.render(0);
        assertEquals(4, screen.turn);
        int shown = screen.selectBrick.brickValue;
        screen.lastTime = 0;
        screen.render(0);
        assertEquals(2, screen.turn);
        // randomBit tells whether the enemy places the drawn brick or the shown one.
        int placed = screen.randomBit ? screen.randomBrick.brickValue : shown;
        screen.lastTime = 0;
        screen.render(0);
        assertEquals(3, screen.turn);
        assertTrue(Arrays.stream(values(screen.enemyTower)).anyMatch(value -> value == placed));
    }

    @Test
    public void enemyTowerInOrderEndsTheMatch() {
        GameScreen screen = play(1);
        // Slot 4 holds 1, the only misfit for maxNum 50. 23 belongs to slot 4's range of 21 to 25,
        // so once the enemy places it the tower rises throughout and the turn becomes 5.
        setValues(screen.enemyTower, 3, 8, 13, 18, 1, 28, 33, 38, 43, 48);
        screen.randomBit = true;
        screen.randomBrick.brickValue = 23;
        screen.turn = 2;
        screen.lastTime = 0;
        screen.render(0);
        assertEquals(5, screen.turn);
    }

    @Test
    public void playerTowerInOrderEndsTheMatch() {
        GameScreen screen = play(1);
        // Slot 4 holds 50; swapping in 5 makes 1 to 10 rising, which ends the match at turn 5.
        setValues(screen.playerTower, 1, 2, 3, 4, 50, 6, 7, 8, 9, 10);
        screen.selectBrick.brickValue = 5;
        tap(screen, screen.selectBrick.getRectangle());
        tap(screen, screen.playerTower.bricks[4].getRectangle());
        assertEquals(5, screen.turn);
    }

    @Test
    public void wizardEnemyRunsItsOwnCycleFromItsOwnPool() {
        GameScreen screen = play(3);
        // In mod 3 the enemy runs on enemyTurn, which is 4 right after the start, while the player
        // stays on turn 3.
        assertEquals(4, screen.enemyTurn);
        int pool = screen.allValues.size();
        int shown = screen.selectEnemyBrick.brickValue;
        screen.lastTime = 0;
        screen.render(0);
        assertEquals(2, screen.enemyTurn);
        int placed = screen.randomEnemyBit ? screen.randomEnemyBrick.brickValue : shown;
        screen.lastTime = 0;
        screen.render(0);
        assertEquals(4, screen.enemyTurn);
        assertEquals(3, screen.turn);
        // The enemy's draw and placement leave the size of the shared pool unchanged.
        assertEquals(pool, screen.allValues.size());
        assertTrue(Arrays.stream(values(screen.enemyTower)).anyMatch(value -> value == placed));
    }

    @Test
    public void wizardDrawCastsMagicOnTheEnemyTower() {
        GameScreen screen = play(3);
        int[] enemy = values(screen.enemyTower);
        // A nextInt(bound) that always returns 0 forces the random outcome that casts magic when
        // the player draws in mod 3.
        screen.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        tap(screen, screen.randomBrick.getRectangle());
        int[] reversed = new int[10];
        for (int i = 0; i < 10; i++) {
            reversed[i] = enemy[9 - i];
        }
        assertArrayEquals(reversed, values(screen.enemyTower));
    }

    @Test
    public void levelsShrinkTheNumbersAndMilitaryUses42() {
        // The index is level - 1: level 2 gives 45, level 8 gives 22 and level 9 gives 25. Mod 4
        // at level 8 gives 42 instead of 22. The constructor alone sets maxNum.
        int[] maxNums = {50, 45, 42, 38, 35, 32, 30, 22, 25};
        for (int level = 1; level <= 9; level++) {
            assertEquals(maxNums[level - 1], new GameScreen(towerBlaster, 1, level).maxNum);
        }
        assertEquals(42, new GameScreen(towerBlaster, 4, 8).maxNum);
    }

    @Test
    public void resizeKeepsOneGround() {
        GameScreen screen = play(1);
        int bodies = screen.world.getBodyCount();
        // setScreen already called resize once, and a second call leaves the world's body count
        // unchanged.
        screen.resize(TestGdx.WIDTH, TestGdx.HEIGHT);
        assertEquals(bodies, screen.world.getBodyCount());
    }
}
