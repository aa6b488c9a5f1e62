package com.garvitor.towerblaster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Align;

/**
 *  This is class describes the Bricks or part of sprite toward
 *  Other for brick containing class Towers which extends Entity
 */

public class Brick extends Entity {
    public Body brickBody;
    public int brickValue;
    boolean isSelected = false;
    int borderColor;
    public Brick(float x,float y,float fullWidth,float width, float height,String imagePath){
        super(x,y,fullWidth,width,height,imagePath);
        // Border colours are packed RGBA8888 values
        borderColor = 65535;
        // The tint comes from substrings of the path. Player paths are checked before enemy paths,
        // and the first matching set name wins. Any other path keeps the default colour.
        if(imagePath.contains("player")){
            if(imagePath.contains("tribal")){
                borderColor = -1841757953;
            }else if(imagePath.contains("sword")){
                borderColor = 5663743;
            }else if(imagePath.contains("wizard")){
                borderColor = -1523633921;
            }else if(imagePath.contains("military")){
                borderColor = -2135293953;
            }
        }
        else if(imagePath.contains("enemy")){
            if(imagePath.contains("tribal")){
                borderColor = 1077952767;
            }else if(imagePath.contains("sword")){
                borderColor = 606414079;
            }else if(imagePath.contains("wizard")){
                borderColor = 893452543;
            }else if(imagePath.contains("military")){
                borderColor = 2000028415;
            }
        }

    }
    /**
     * Shows the whole texture with a yellow border and no cropping.
     */
    public Brick(float x,float y,float width, float height,String imagePath){

        super(x,y,width,height,imagePath);
        borderColor = Color.rgba8888(Color.YELLOW);
    }

    /**
     * Draws the brick and the value of brick at top of it
     * @param batch SpriteBatch the batch over which to draw this Brick
     * @param font The BitmapFont to be drawn
     * @param shapeRenderer The shapeRenderer for drawing
     */
    public void draw(SpriteBatch batch,BitmapFont font,ShapeRenderer shapeRenderer){
        super.draw(batch,brickValue);
        // The font scale follows the brick height. A brick 32 high gets a scale of 0.8.
        font.getData().setScale(0.8f*texHeight/32);
        // The value is centred across the brick width, a fifth of the height below its top.
        font.draw(batch,""+brickValue,posX,posY+ texHeight - texHeight /5,texWidth,Align.center, false );
        // The batch is ended so ShapeRenderer can draw the border, then begun again. Callers must
        // pass a batch that has begun, and they get it back begun.
        batch.end();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        if(isSelected)
            shapeRenderer.setColor(new Color(Color.WHITE));
        else
            shapeRenderer.setColor(new Color(borderColor));
        shapeRenderer.rect(posX, posY, texWidth, texHeight);
        shapeRenderer.end();
        batch.begin();
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
