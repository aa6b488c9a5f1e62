/*
 * Builds a ten-brick Tower in a Box2D world and checks its order rule, its handling of a touch off
 * the bricks, and how a Brick's border colour is chosen.
 */
package com.garvitor.towerblaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class TowerTest {
    Tower tower;

    @Before
    public void setUp() {
        TestGdx.start();
        tower = new Tower(3, 20, 3);
        tower.setWorld(new World(new Vector2(0, -98), true));
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            values.add(i);
        }
        tower.generateBricks(values);
    }

    /**
     * Overwrites the bricks from index 0 upward with the given values and leaves any later brick
     * as it was.
     */
    void setValues(int... values) {
        for (int i = 0; i < values.length; i++) {
            tower.updateBrick(i, values[i]);
        }
    }

    @Test
    public void checkWantsNumbersStrictlyRisingFromTheTop() {
        // check passes only when each value is above the one before; a repeated 9, a reversed run
        // or one swapped pair (7 before 6) each fail.
        setValues(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertTrue(tower.check());
        setValues(1, 2, 3, 4, 5, 6, 7, 8, 9, 9);
        assertFalse(tower.check());
        setValues(10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        assertFalse(tower.check());
        setValues(1, 2, 3, 4, 5, 7, 6, 8, 9, 10);
        assertFalse(tower.check());
    }

    @Test
    public void touchBesideTheBricksSwapsNothing() {
        setValues(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // A touch at (-5, -5) hits no brick, returns 0 and leaves the order unchanged.
        assertEquals(0, tower.touchDown(-5, -5, 41));
        assertTrue(tower.check());
    }

    @Test
    public void borderColourFollowsThePath() {
        // The five-argument constructor picks the colour from the path's folder, compared as
        // RGBA8888 ints. The same brick.png gets a different colour from the four-argument
        // constructor, which uses yellow.
        assertEquals(-1841757953, new Brick(0, 0, 10, 10, 10, "tribal/player.png").borderColor);
        assertEquals(606414079, new Brick(0, 0, 10, 10, 10, "sword/enemy.png").borderColor);
        assertEquals(65535, new Brick(0, 0, 10, 10, 10, "brick.png").borderColor);
        assertEquals(Color.rgba8888(Color.YELLOW), new Brick(0, 0, 10, 10, "brick.png").borderColor);
    }
}
