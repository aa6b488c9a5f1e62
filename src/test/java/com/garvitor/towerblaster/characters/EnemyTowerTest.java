/*
 * Puts an EnemyTower into a known state: ten slots with one misfit, and fit flags built for maxNum
 * 50. It then traces how the tower picks a slot for an incoming value, places it directly or at
 * random, and reverses itself.
 */
package com.garvitor.towerblaster.characters;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.garvitor.towerblaster.TestGdx;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** maxNum 50: slot k holds 5k+1 to 5k+5. */
public class EnemyTowerTest {
    EnemyTower tower;

    @Before
    public void setUp() {
        TestGdx.start();
        tower = new EnemyTower(3, 20, 1);
        tower.setWorld(new World(new Vector2(0, -98), true));
        tower.setPath("tribal/");
        tower.generateBricks(new ArrayList<>(Collections.nCopies(10, 1)));
        // Every slot fits but slot 2, which holds 1.
        int[] values = {3, 8, 1, 18, 23, 28, 33, 38, 43, 48};
        for (int i = 0; i < 10; i++) {
            tower.updateBrick(i, values[i]);
        }
        // addPosValue(50) flags each slot whose value lies in that slot's range; the move tests
        // depend on these flags.
        tower.addPosValue(50);
    }

    int[] values() {
        return Arrays.stream(tower.bricks).mapToInt(brick -> brick.brickValue).toArray();
    }

    @Test
    public void fitsAreFlaggedPerSlot() {
        assertEquals(Arrays.asList(true, true, false, true, true, true, true, true, true, true), tower.posValue);
    }

    @Test
    public void placeIsTheOwnSlotOrAnUnflaggedNeighbour() {
        // 12 belongs to open slot 2. 9 belongs to flagged slot 1 yet goes to slot 2. 24's slot 4
        // and both its neighbours are flagged, giving -1. 6 also gets -1 from flagged slot 1,
        // although slot 2 is open.
        assertEquals(2, tower.getPlace(12, 50));
        assertEquals(2, tower.getPlace(9, 50));
        assertEquals(-1, tower.getPlace(24, 50));
        assertEquals(-1, tower.getPlace(6, 50));
    }

    @Test
    public void moveReplacesAndFlagsOrLeavesAll() {
        // The result is 0, with nothing changed, when no place is found, and 1 after a placement.
        assertEquals(0, tower.doMove(24, 50));
        assertEquals(1, tower.doMove(12, 50));
        assertEquals(12, tower.bricks[2].brickValue);
        assertEquals(true, tower.posValue.get(2));
    }

    @Test
    public void randomMoveTakesTheOwnSlotOrPushesToANeighbour() {
        // The calls build on each other, and each returns the value it displaced. 14 takes slot 2
        // from 1; 24 and 22, both in slot 4's range, land in slots 5 and 3; 2 replaces 3 in its
        // own slot 0.
        assertEquals(1, tower.doRandomMove(14, 50));
        assertEquals(14, tower.bricks[2].brickValue);
        assertEquals(28, tower.doRandomMove(24, 50));
        assertEquals(24, tower.bricks[5].brickValue);
        assertEquals(18, tower.doRandomMove(22, 50));
        assertEquals(22, tower.bricks[3].brickValue);
        assertEquals(3, tower.doRandomMove(2, 50));
        assertEquals(2, tower.bricks[0].brickValue);
    }

    @Test
    public void randomMoveReplacesAFlaggedSlotThatNoLongerFits() {
        // A flag alone does not protect slot 2: it still holds 1, outside 11 to 15, and is
        // replaced.
        tower.posValue.set(2, true);
        assertEquals(1, tower.doRandomMove(14, 50));
        assertEquals(14, tower.bricks[2].brickValue);
    }

    @Test
    public void magicReversesAndRebuildsTheFlags() {
        // After the reversal 48 sits in slot 0, 1 in slot 7 and 3 in slot 9. No value fits its
        // slot's range, so every flag turns false.
        tower.doMagic(50);
        assertEquals("[48, 43, 38, 33, 28, 23, 18, 1, 8, 3]", Arrays.toString(values()));
        assertEquals(Collections.nCopies(10, false), tower.posValue);
    }
}
