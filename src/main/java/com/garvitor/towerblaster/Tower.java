package com.garvitor.towerblaster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class creates a set of bricks and after that it animate that set
 * It also checks whether the bricks are in ascending order
 */

public class Tower {

    float ppuX,ppuY;// Pixel per unit for screen drawing this is much more important for resolution correction
    public Brick[] bricks;
    static final int COUNT=10;// require to generate number of set of blocks
    float min;
    float offset;
    float midX;
     float topY;
    float left;
    float right;
    int WIDTH,HEIGHT;
    Random random;
    int place;//Number of the set of brick to which foundation they are belong to
    String path;
    World world;
    private int screenWidth;
    private int screenHeight;

    /**
     *
     * @param width The width of ground on physics environment
     * @param height The height op ground for physics environment
     * @param place Arrangement number of tower
     */
    public Tower(int width, int height,int place){

        this.place=place;
        screenWidth =Gdx.graphics.getWidth();
        screenHeight =Gdx.graphics.getHeight();
        this.WIDTH=width;
        this.HEIGHT=height;
        // This is integer division. A 1080-wide screen over 7 units gives 154, not 154.29.
        this.ppuX = screenWidth /WIDTH;
        this.ppuY = screenHeight / HEIGHT;
        random=new Random();
        bricks= new Brick[COUNT];
        min=1.25f*ppuY;
        offset = ppuX /2;
        // Place 1 is the leftmost column. With ppuX 100, place 3 centres at 250.
        midX=ppuX *(place-1)+ppuX /2;// Horizontal centre of this tower
         topY =screenHeight -7*ppuY;// Y position of the top brick
        path="tribal/player.png";
    }
    public void setWorld(World world) {
        this.world=world;
    }

    /**
     * Generate of the set of bricks with given values
     * @param values The list of integer from which values for a set of bricks will be generated
     * @return the remaining values after the used ones were removed
     */
    public ArrayList<Integer> generateBricks(ArrayList<Integer> values) {
        float x,y;
        for(int i=0;i<COUNT;i++) {
            int pos=random.nextInt(values.size());
            int value=values.get(pos);
            values.remove(pos);
            float fullWidth=(ppuX - offset);
            // The width grows linearly from min at value 0 to ppuX-offset at value 50. With ppuX
            // 200, offset 100 and min 40, value 25 gives 70.
            float width = min + value*(ppuX-min-offset)/50;
            float height = min ;
            x = midX - width/2;
            // Brick 0 is the top one, and each following index sits one brick height lower.
            y = topY - i* min;
            bricks[i] = new Brick(x,y, fullWidth, width, height, path);
            bricks[i].brickValue=value;
            bricks[i].brickBody=createBody(bricks[i].sprite,x,y);

        }
        return values;
    }

    /**
     * Rebuilds the brick at pos with a new sprite, rectangle and body so the width matches the new
     * value.
     */
    public void updateBrick(int pos,int value) {
        float fullWidth=(ppuX - offset);
        float width = min + value*(ppuX-min-offset)/50;
        float height = min ;
        float x = midX - width/2;
        float y = topY - pos* min;

        // The old brick's body leaves the world and its textures are freed before it is replaced.
        world.destroyBody(bricks[pos].brickBody);
        bricks[pos].dispose();
        bricks[pos] = new Brick(x,y, fullWidth, width, height, path);
        bricks[pos].brickValue=value;
        bricks[pos].brickBody=createBody(bricks[pos].sprite,x,y);

    }

    // It creates a body for @param s Sprite
    private Body createBody(Sprite s ,float x,float y) {


        BodyDef bodyDef = new BodyDef();
        bodyDef.type= BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);

        Body body;
        // setWorld must be called first, because world is null until then.
        body = world.createBody(bodyDef);

        PolygonShape box = new PolygonShape();

        box.setAsBox(s.getWidth() / 2, s.getHeight() / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape=box;
        fixtureDef.density=1f;
        fixtureDef.friction=0.4f;
        fixtureDef.restitution=0.6f;

        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the box can be disposed at once.
        box.dispose();
        return body;
    }

    /**
     * Freezes every brick so the stack stops moving under physics.
     */
    public void changeBody() {

        for(int i=0;i<COUNT;i++) {
            bricks[i].brickBody.setType(BodyDef.BodyType.StaticBody);
        }
    }

    public void draw(SpriteBatch batch, BitmapFont font, ShapeRenderer shapeRenderer) {
        Vector2 position;
        for(int i=0;i<COUNT;i++) {
            position=bricks[i].brickBody.getPosition();
            bricks[i].getSprite().setPosition(position.x, position.y);
            // About one frame in 1000 a brick tilts 10 degrees one way or the other. Every other
            // frame resets the rotation to zero, so a tilt shows for a single frame.
            int temp=random.nextInt(1000);
            if(temp==0){
                if(bricks[i].getSprite().getRotation()>0)
                    bricks[i].getSprite().rotate(-10);
                else
                    bricks[i].getSprite().rotate(10);

            }else if(temp==1){
                if(bricks[i].getSprite().getRotation()<0)
                    bricks[i].getSprite().rotate(10);
                else
                    bricks[i].getSprite().rotate(-10);

            }else{
                bricks[i].getSprite().rotate(-bricks[i].getSprite().getRotation());
            }
            bricks[i].draw(batch, font, shapeRenderer);
        }

    }

    // Check the accuracy of the solution
    public boolean check() {

        boolean flag = false;
        int temp = bricks[0].brickValue;
        for (int i = 1; i < COUNT; i++) {

            if (temp >= bricks[i].brickValue)
                return flag;

            temp = bricks[i].brickValue;
        }
        flag = true;

        return flag;
    }

    /**
     * Interchange value of touched screen coordinates with passed
     * @param x X coordinate of touched screen towards from left corner
     * @param y y coordinate of touched screen towards from left corner
     * @param touchedValue the value fore switching with touched Brick value
     * @return the switched value from given touchedValue;
     */
    public int touchDown(float x, float y,int touchedValue) {
        int retValue=0;
        for(int i=0;i<COUNT;i++) {
            // The hit test uses the rectangle fixed when the brick was built, not the body's
            // current position.
            if(bricks[i].getRectangle().contains(x,y)) {
                retValue=bricks[i].brickValue;
                bricks[i].brickValue=touchedValue;
                updateBrick(i,touchedValue);
                break;
            }
        }
        return retValue;
    }

    /**
     * Player 0 shifts a quarter unit left and any other flag a quarter unit right. Call it before
     * generating bricks, since their positions come from midX.
     */
    public void setOffsetType(int playerFlag) {
        if(playerFlag==0) {
            midX-=ppuX/4;
        }else{
            midX+=ppuX/4;
        }
    }

    public void setPath(String path) {
        this.path=path;
    }
}
