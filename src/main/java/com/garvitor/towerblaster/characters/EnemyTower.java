/*
 * Runs the computer opponent's ten-slot tower, where each slot is meant to hold a value from its
 * own tenth of 1..maxNum. posValue records which slots already hold such a value. addPosValue must
 * fill posValue before getPlace, doMove, doSelection or doRandomMove read it. getPlace chooses a
 * target slot that the move methods overwrite, and they return the value they displaced. doMagic
 * reverses the tower and rebuilds the flags.
 */
package com.garvitor.towerblaster.characters;

import com.garvitor.towerblaster.Tower;

import java.util.ArrayList;

public class EnemyTower extends Tower {

    /**
     * The band formulas divide by 10 and the end checks use 0 and 9, so they agree with this count
     * only while it stays 10.
     */
    public static int COUNT = 10;
    /**
     * One flag per slot, indexed like bricks, true when that slot counts as holding a brick from
     * its own band.
     */
    ArrayList<Boolean> posValue = new ArrayList<Boolean>();

    public EnemyTower(int width, int height, int place){
        super(width, height, place);
        super.setOffsetType(1);
    }

    public void setPath(String path) {
        super.setPath(path + "enemy.png");
    }

    public void addPosValue (int maxNum){
        for(int i = 1; i< COUNT+1; i++){
            // Entries are appended rather than replaced, so the list must be cleared first, as
            // doMagic does; with maxNum 50, slot 0 spans 1..5 and slot 4 spans 21..25 under
            // integer division.
            int lower = ((i-1)*maxNum/ 10)+1;
            int upper = (i*maxNum/ 10);
            if(bricks[i-1].brickValue >= lower && bricks[i-1].brickValue <=upper){
                posValue.add(true);
            } else posValue.add(false);
        }
    }

    //returns the place that brick should be located at, or -1 when should stay
    public int getPlace(int brickValue, int maxNum){
        int retValue = -1;
        // Home slot for the value: with maxNum 50, value 23 gives 22*10/50 = 4, the slot whose
        // band is 21..25.
        int place = (brickValue - 1) * 10 /maxNum;
        // Neighbour on the side the value points to, held at 0 or 9 at the ends; a value equal to
        // the home brick leaves it at 0.
        int nextPlace = 0;

        if(bricks[place].brickValue > brickValue){
            if (place != 0) nextPlace = place - 1;
            else nextPlace = 0;
        }

        if(bricks[place].brickValue < brickValue){
            if(place != 9)  nextPlace = place+1;
            else nextPlace = 9;
        }

        // A fitting home slot sends the brick to the neighbour only when the neighbour does not
        // fit, otherwise -1; a home slot that does not fit is returned unchanged.
        if(posValue.get(place)) {
            if(!posValue.get(nextPlace)) place = nextPlace;
            else place = retValue;
        }
        return place;
    }

    //updates the brick, and returns old brick value
    public int doMove(int brickValue, int maxNum){

        int place = getPlace(brickValue, maxNum);

        int oldValue = 0;
        // A result of 0 tells the caller that nothing was replaced.
        if(place == -1) oldValue = 0;
        else {
            // The chosen slot is flagged as fitting afterwards, even when it is the neighbour
            // rather than the home slot.
            oldValue = bricks[place].brickValue;
            bricks[place].brickValue = brickValue;
            updateBrick(place, brickValue);

            //update posValue
            posValue.set(place, true);
        }
        return oldValue;
    }

    public boolean doSelection (int brickValue, int maxNum){
        // Applies the same rule as doMove without changing anything, so the answer matches what
        // doMove would do with this value.
        if(getPlace(brickValue, maxNum) == -1) return true;
        return false;
    }

    //places the brick in its own slot, or next to it if that slot already holds a fitting brick;
    //returns old brick value
    public int doRandomMove(int brickValue, int maxNum) {
        int place = (brickValue - 1) * 10 /maxNum;

        // The home slot's band, used to catch a slot that is flagged but whose brick lies outside
        // the band.
        int lower = ((place)*maxNum/ 10)+1;
        int upper = ((place+1)*maxNum/ 10);
        int oldValue;

        if(!posValue.get(place)){
            oldValue = bricks[place].brickValue;
            bricks[place].brickValue = brickValue;
            updateBrick(place, brickValue);

            //update posValue
            posValue.set(place, true);
        }else if(bricks[place].brickValue < lower || bricks[place].brickValue > upper) {
            oldValue = bricks[place].brickValue;
            bricks[place].brickValue = brickValue;
            updateBrick(place, brickValue);

            //update posValue
            posValue.set(place, true);
        }else {
            // The home slot holds a fitting brick, so move one slot toward the value, never past 0
            // or 9; that slot's flag is left unchanged.
            if (brickValue > bricks[place].brickValue && place<9) place++;
            else if(brickValue <= bricks[place].brickValue && place>0) place--;

            oldValue = bricks[place].brickValue;
            bricks[place].brickValue = brickValue;
            updateBrick(place, brickValue);
        }
        return oldValue;
    }

    public void doMagic(int maxNum){
        // Swaps slot i with slot 9-i for i from 0 to 4, which reverses all ten bricks and redraws
        // each pair.
        for(int i = 0; (i < 5) ; i++){
            int temp = bricks[i].brickValue;
            bricks[i].brickValue = bricks[9-i].brickValue;
            bricks[9-i].brickValue = temp;
            updateBrick (i, bricks[i].brickValue);
            updateBrick (9-i, bricks[9-i].brickValue);
        }
        // The values now sit in slots with different bands, so the flags are cleared and
        // recomputed.
        posValue.clear();
        addPosValue(maxNum);
    }
}
