/*
 * The player's tower, built on the same base as the opponent's but with offset type 0 and the
 * player image; its doMagic reverses the ten bricks and has no fit flags to rebuild.
 */
package com.garvitor.towerblaster.characters;

import com.garvitor.towerblaster.Tower;

public class PlayerTower extends Tower {

    public PlayerTower(int width, int height, int place){
        super(width, height, place);
        super.setOffsetType(0);
    }

    public void doMagic(){
        for(int i = 0; (i < 5) ; i++) {
            int temp = bricks[i].brickValue;
            bricks[i].brickValue = bricks[9-i].brickValue;
            bricks[9-i].brickValue = temp;
            updateBrick (i, bricks[i].brickValue);
            updateBrick (9-i, bricks[9-i].brickValue);
        }
    }

    public void setPath(String path) {
        super.setPath(path + "player.png");
    }

}
