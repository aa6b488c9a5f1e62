package com.garvitor.towerblaster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/**
 * This class describe the position and texture and
 * other things for drawing on the screen after all processing
 */
public class Entity {
    protected float posX, posY;
    protected float texWidth, texHeight,fullWidth;
    protected Sprite sprite;
    protected Texture texture;
    protected Rectangle rectangle;

    /**
     * Draws the whole texture stretched to width by height. fullWidth is not set here.
     */
    public Entity(float x,float y,float width, float height,String imagePath){
        texture=new Texture(Gdx.files.internal(imagePath));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rectangle=new Rectangle();
        posX=x;
        posY=y;
        texWidth =width;
        texHeight =height;
        setRectangleX(x);
        setRectangleY(y);
        rectangle.width=width;
        rectangle.height=height;
        setSprite(this.texture);

    }

    /**
     *
     * @param x The X position of image on screen
     * @param y The Y position of image on screen
     * @param fullWidth The real width of the needed piece
     * @param width The width of drawn image on screen
     * @param height The height of drawn image on screen
     * @param imagePath The path of image for Entity loading
     */
    public Entity(float x, float y, float fullWidth,float width, float height, String imagePath) {
        texture = new Texture(Gdx.files.internal(imagePath));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rectangle = new Rectangle();
        posX = x;
        posY = y;
        texWidth = width;
        texHeight = height;
        setRectangleX(x);
        setRectangleY(y);
        rectangle.width = width;
        rectangle.height = height;
        this.fullWidth=fullWidth;
        setFullSprite(this.texture);

    }

    /**
     * This function called from other constructor Entity(float x, float y, float fullWidth, float width, float height, String imagePath)
     * This function create a sprite with needed piece of the imagePath or passed texture
     * @param texture Input texture from which will generate piece for real sprite
     */
    private void setFullSprite(Texture texture) {
        sprite = new Sprite(texture);
        sprite.setSize(fullWidth, texHeight);
        sprite.setPosition(rectangle.x, rectangle.y);
        sprite.setOrigin(texWidth/2, texHeight/2);
        setPartTexture();
    }

    public Texture getTexture(){
        return texture;
    }
    public void setTexture(Texture texture){
        this.texture = texture;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Texture texture){
        sprite=new Sprite(texture);
        sprite.setSize(texWidth, texHeight);
        sprite.setPosition(rectangle.x, rectangle.y);
        sprite.setOrigin(texWidth/2, texHeight/2);
    }
    /**
     * Just Draws the sprite, without any effect
     * @param batch SpriteBatch - the batch over which to draw this entity
     * @param shapeRenderer - no use in this class
     */
    public void draw(SpriteBatch batch,ShapeRenderer shapeRenderer){
        sprite.draw(batch,1);
    }

    public void setRectangleX(float x){

        rectangle.x=x;
    }
    public void setRectangleY(float y){

        rectangle.y=y;
    }
    public Rectangle getRectangle() {
        return rectangle;
    }

    public void dispose() {
        // Only the cropping constructor sets fullWidth, and its sprite holds the cropped texture.
        if (fullWidth != 0)
            sprite.getTexture().dispose();
        texture.dispose();
    }

    /**
     * Just Draws the sprite, without any effect
     * @param batch SpriteBatch - the batch over which to draw this entity
     * @param brickValue - no use here
     */
    public void draw(SpriteBatch batch,int brickValue) {
        sprite.draw(batch,1);

    }
    // This function set the needed piece of any texture as sprite

    public void setPartTexture() {

        // consumePixmap needs prepared texture data.
        if(!sprite.getTexture().getTextureData().isPrepared())
            sprite.getTexture().getTextureData().prepare();

        Pixmap pixmap = sprite.getTexture().getTextureData().consumePixmap();
        float tempWidth = rectangle.width*pixmap.getWidth()/fullWidth;

        Pixmap partPixmap = new Pixmap((int) tempWidth, pixmap.getHeight(), Pixmap.Format.RGBA8888);

        partPixmap.drawPixmap(
                pixmap,
                0, 0,
                (int) (pixmap.getWidth()/2-tempWidth/2), 0,
                (int) tempWidth, pixmap.getHeight()
        );
        // This texture replaces the sprite's texture. Entity.texture still points at the one
        // loaded from the file, and dispose frees both.
        Texture temp=new Texture(partPixmap, Pixmap.Format.RGBA8888, false);
        sprite.setTexture(temp);
        sprite.setSize(rectangle.width, texHeight);
        sprite.setPosition(rectangle.x, rectangle.y);
        // The origin is the middle of the cropped width, so the rotation in Tower.draw turns about
        // the brick's centre.
        sprite.setOrigin(rectangle.width/2, texHeight/2);
        partPixmap.dispose();
        pixmap.dispose();
    }

    public void draw(SpriteBatch batch) {
        sprite.draw(batch,1);
    }
}
