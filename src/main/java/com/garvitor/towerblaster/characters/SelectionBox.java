/*
 * Draws the side panel that prompts the player, and reports which of its buttons a touch hit.
 * Every position is an offset from the centre point (x, y), measured in units of ppuY, while ppuX
 * sets the panel's width and text wrap. draw shows the in-game prompt chosen by setString, with an
 * optional skip button. drawNewGame shows the start screen with the tower's number range.
 * touchDown tests the buttons of whichever of the two screens the caller names.
 */
package com.garvitor.towerblaster.characters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.garvitor.towerblaster.Brick;
import com.garvitor.towerblaster.Entity;

public class SelectionBox {

    /**
     * The three prompts selected by setString codes 1, 2 and 3.
     */
    String str1 = "Click on the building block you want to use.";
    String str2 = "Where do you want to place this block?";
    String str3 = "Wait for the TribalMen to take their turn.";

    float x, y;
    float ppuX, ppuY;
    Texture box;
    Texture style1;
    Texture style2;
    Entity help, skip, start_level, startHelp;
    Brick fromBrick, toBrick;
    /**
     * The prompt that draw shows; it starts as the first one.
     */
    String str;

    public  SelectionBox(float x, float y, float ppuX, float ppuY){
        this.x = x;
        this.y = y;
        this.ppuX = ppuX;
        this.ppuY = ppuY;

        box = new Texture("box.png");
        style1 = new Texture("01.png");
        style2 = new Texture("02.png");
        // Buttons and sample bricks for both screens are built once here, so touchDown can test
        // their rectangles whatever was last drawn.
        help = new Entity(x-(1.2f*ppuY), y-(2.7f*ppuY), 2.4f*ppuY, 0.8f*ppuY, "help.png");
        skip = new Entity(x-(1.5f*ppuY), y-(1.2f*ppuY), 3f*ppuY, ppuY, "skip.png");
        start_level = new Entity(x-(2.5f*ppuY), y-(3.9f*ppuY), 5f*ppuY, ppuY, "start_level.png");
        startHelp = new Entity(x-(1.2f*ppuY), y-(5.3f*ppuY), 2.4f*ppuY, 0.8f*ppuY, "help.png");
        fromBrick = new Brick(x-(0.8f*ppuY), y-(0f*ppuY), 1.6f*ppuY, 1.6f*ppuY, "brick.png");
        toBrick = new Brick(x-(0.8f*ppuY), y-(2.7f*ppuY), 1.6f*ppuY, 1.6f*ppuY, "brick.png");

        str = str1;

    }

    public void draw(SpriteBatch batch, BitmapFont font, boolean randomBit){
        // Panel background, eight ppuY tall and two thirds of ppuX wide, centred on x.
        batch.draw(box, x-(ppuX/3f), y-(3.4f*ppuY), ppuX*2f/3f, ppuY*8f);

        help.draw(batch);
        batch.draw(style2, x-(ppuY*1.5f), y-(1.9f*ppuY), ppuY*3f, ppuY*0.5f);
        if(randomBit)
            skip.draw(batch);
        batch.draw(style1, x-(ppuY*1.5f), y+(1.7f*ppuY), ppuY*3f, ppuY*0.5f);

        // Scale is set on every draw because drawNewGame leaves the font at a different scale.
        // The text is centred and wrapped to half of ppuX.
        font.getData().setScale((ppuY*0.5f)/(32f));
        font.draw(batch, str, x-(ppuX/4f), y+(3.7f*ppuY), ppuX*2f/4f, Align.center, true);
    }

    /**
     * Any code other than 1, 2 or 3 falls back to the first prompt.
     */
    public void setString (int type){
        switch (type){
            case 1: this.str = str1; break;
            case 2: this.str = str2; break;
            case 3: this.str = str3; break;
            default: this.str = str1; break;
        }
    }

    /**
     * Frees only the three textures loaded directly in the constructor.
     */
    public void dispose(){
        box.dispose();
        style1.dispose();
        style2.dispose();
    }

    public void drawNewGame(SpriteBatch batch, BitmapFont font, int maxNum, ShapeRenderer shapeRenderer){

        // The two sample bricks are reset on every call to show the range, for example 1 to 50
        // when maxNum is 50.
        fromBrick.brickValue = 1;
        toBrick.brickValue = maxNum;

        batch.draw(box, x-(ppuX/3f), y-(6.1f*ppuY), ppuX*2f/3f, ppuY*11f);

        startHelp.draw(batch);
        batch.draw(style2, x-(ppuY*1.5f), y-(4.6f*ppuY), ppuY*3f, ppuY*0.5f);

        start_level.draw(batch);
        toBrick.draw(batch, font, shapeRenderer);
        fromBrick.draw(batch, font, shapeRenderer);

        // This larger scale also applies to the heading drawn below, since nothing changes it in
        // between.
        font.getData().setScale((0.7f*ppuY)/(32f));
        font.draw(batch, "to", x-ppuY, y-(0.2f*ppuY), 2f*ppuY, Align.center, false);

        batch.draw(style1, x-(ppuY*1.5f), y+(1.7f*ppuY), ppuY*3f, ppuY*0.5f);



        font.draw(batch, "Tower Numbers\ngo from", x-(ppuX/3f), y+(3.8f*ppuY), 2f*ppuX/3f, Align.center, false);
    }

    /**
     * Type 0 tests the start screen and type 1 the in-game panel. In both, 0 means the main button
     * (start level or skip), 1 means help, and -1 means no hit or an unknown type.
     */
    public int touchDown(float x, float y, int type) {
        switch (type) {
            case 0:
                if(start_level.getRectangle().contains(x, y)){
                    return 0;
                } else {
                    if (startHelp.getRectangle().contains(x, y)) {
                        return 1;
                    }
                }
                break;
            case 1:
                if(skip.getRectangle().contains(x, y)){
                    return 0;
                } else {
                    if (help.getRectangle().contains(x, y)) {
                        return 1;
                    }
                }
                break;
            default:
                return -1;

        }
        return -1;
    }
}
