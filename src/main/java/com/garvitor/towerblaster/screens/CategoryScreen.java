/*
 * Draws the four category images stacked on a white screen. When a touch lifts inside one, it
 * stores that image's 1-based index on the game and switches to ChallengeScreen. show builds the
 * batch, camera, viewport and buttons and takes input. libGDX's Game.setScreen calls resize right
 * after show: resize fits the viewport and hands the camera's matrix to the batch, and render and
 * touchUp both depend on that. Positions are in pixels of the screen size read at construction,
 * measured in a unit ppuY that is one twentieth of the height.
 */
package com.garvitor.towerblaster.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garvitor.towerblaster.Entity;
import com.garvitor.towerblaster.TowerBlaster;

/**
 * First screen: one button for each category GameScreen knows. Button i is mod i + 1, the order
 * of GameScreen's switch on `mod`.
 */
public class CategoryScreen implements Screen, InputProcessor {
    static final String[] CATEGORIES = {"tribal", "sword", "wizard", "military"};
    Entity[] categories;
    SpriteBatch batch;
    OrthographicCamera camera;
    ExtendViewport viewport;
    TowerBlaster towerBlaster;
    /**
     * The screen counts as 20 units tall, and ppuY is the number of pixels in one unit.
     */
    int HEIGHT = 20;
    private int screenWidth;
    private int screenHeight;
    float ppuY;

    public CategoryScreen(TowerBlaster towerBlaster) {
        this.towerBlaster = towerBlaster;
        this.screenWidth = Gdx.graphics.getWidth();
        this.screenHeight = Gdx.graphics.getHeight();
        // Both operands are int, so the quotient is truncated before it becomes a float: 960 / 20
        // gives 48, and 1010 / 20 gives 50, not 50.5.
        this.ppuY = this.screenHeight / this.HEIGHT;
    }

    public void show() {
        this.batch = new SpriteBatch();
        this.camera = new OrthographicCamera();
        this.viewport = new ExtendViewport(this.screenWidth, this.screenHeight, this.camera);
        this.categories = new Entity[CATEGORIES.length];
        // Stacked from the top, 3 units apart, each 8 units wide and 2 high.
        for (int i = 0; i < CATEGORIES.length; i++) {
            // On a 540 by 960 screen with ppuY 48, button 0 gets x 78, y 672, width 384 and height
            // 96, and button 1 sits 144 pixels lower at y 528, leaving a one-unit gap; screenWidth
            // / 2 is also integer division.
            this.categories[i] = new Entity((this.screenWidth / 2) - (this.ppuY * 4.0f), this.screenHeight - ((6.0f + (3.0f * i)) * this.ppuY), this.ppuY * 8.0f, this.ppuY * 2.0f, "categoryScreen/" + CATEGORIES[i] + ".png");
        }
        // Touches come here until another screen's show takes input or dispose clears it.
        Gdx.input.setInputProcessor(this);
        // The first screen lets the back key leave the app again.
        Gdx.input.setCatchBackKey(false);
    }

    public void render(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.batch.begin();
        for (Entity category : this.categories) {
            category.draw(this.batch);
        }
        this.batch.end();
    }

    public void resize(int width, int height) {
        // centerCamera true puts the world origin at the bottom-left corner, so with a viewport
        // built from the screen size one world unit is one pixel and y points up.
        this.viewport.update(width, height, true);
        // render sets no matrix of its own and draws with the one handed over here.
        this.batch.setProjectionMatrix(this.camera.combined);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {
    }

    public void dispose() {
        // Frees the batch and each button, then detaches input.
        this.batch.dispose();
        for (Entity category : this.categories) {
            category.dispose();
        }
        Gdx.input.setInputProcessor(null);
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 touchPoint = new Vector3();
        // The touchUp arguments are not used: the position is read from Gdx.input and unprojected
        // from screen pixels (y down) to world units (y up), which needs the camera set up by
        // resize.
        this.camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
        for (int i = 0; i < this.categories.length; i++) {
            if (this.categories[i].getRectangle().contains(touchPoint.x, touchPoint.y)) {
                // Index 0, tribal, becomes mod 1. The loop goes on after the screen switch, but
                // the buttons are a unit apart, so at most one contains the point.
                this.towerBlaster.mod = i + 1;
                this.towerBlaster.setScreen(new ChallengeScreen(this.towerBlaster));
            }
        }
        // Returning false reports the touch as unhandled.
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
