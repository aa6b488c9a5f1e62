/*
 * Shows eight numbered level bricks in a two-column grid, plus a back button, and turns a touch or
 * the back key into the next screen. A brick opens GameScreen with the game's stored mod and that
 * brick's number as the level; the back button or the back key returns to CategoryScreen. show
 * builds the drawing objects, the bricks, a FreeType font and the button, takes input and catches
 * the back key. The resize that follows aligns the camera and batch, which render and touchUp rely
 * on. Positions use the same truncated ppuY unit as CategoryScreen, one twentieth of the screen
 * height.
 */
package com.garvitor.towerblaster.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garvitor.towerblaster.Brick;
import com.garvitor.towerblaster.Entity;
import com.garvitor.towerblaster.TowerBlaster;

/**
 * Level screen for the category kept on the TowerBlaster: one brick for each level 1 to 8 of
 * GameScreen's switch, and the back button to CategoryScreen.
 */
public class ChallengeScreen implements Screen, InputProcessor {
    static final int LEVELS = 8;
    Entity back;
    Brick[] levels;
    SpriteBatch batch;
    OrthographicCamera camera;
    BitmapFont font;
    ShapeRenderer shapeRenderer;
    ExtendViewport viewport;
    TowerBlaster towerBlaster;
    int HEIGHT = 20;
    private int screenWidth;
    private int screenHeight;
    float ppuY;

    public ChallengeScreen(TowerBlaster towerBlaster) {
        this.towerBlaster = towerBlaster;
        this.screenWidth = Gdx.graphics.getWidth();
        this.screenHeight = Gdx.graphics.getHeight();
        this.ppuY = this.screenHeight / this.HEIGHT;
    }

    public void show() {
        this.batch = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        this.camera = new OrthographicCamera();
        this.viewport = new ExtendViewport(this.screenWidth, this.screenHeight, this.camera);
        this.levels = new Brick[LEVELS];
        // Two columns of four, 3 units square, levels 1 and 2 on the top row.
        for (int i = 0; i < LEVELS; i++) {
            // i % 2 picks the column, 4 units left of centre or 1 unit right, leaving a 2-unit
            // gap; i / 2 picks the row. At 540 by 960, level 1 is at x 78, y 624, level 2 at x
            // 318, y 624 and level 3 at x 78, y 432, each 144 pixels square.
            this.levels[i] = new Brick((this.screenWidth / 2) + ((i % 2 == 0 ? -4.0f : 1.0f) * this.ppuY), this.screenHeight - ((7.0f + (4.0f * (i / 2))) * this.ppuY), this.ppuY * 3.0f, this.ppuY * 3.0f, "brick.png");
            // brickValue is the number the brick shows, and touchUp passes it to GameScreen as the
            // level.
            this.levels[i].brickValue = i + 1;
        }
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Videopac.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 32;
        parameter.shadowColor = Color.BLACK;
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 1;
        // generateFont builds the glyphs now, so the generator can be freed at once; the font
        // itself lives until dispose.
        this.font = generator.generateFont(parameter);
        generator.dispose();
        // The button is 5 units wide and 5/3 units high, placed 5/6 of a unit from the left and
        // 2.5 units below the top: at ppuY 48 that is x 40, y 840, 240 by 80.
        this.back = new Entity((this.ppuY * 5.0f) / 6.0f, this.screenHeight - (2.5f * this.ppuY), this.ppuY * 5.0f, (this.ppuY * 5.0f) / 3.0f, "categoryScreen/back.png");
        Gdx.input.setInputProcessor(this);
        // Catching the back key makes it reach keyDown instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
    }

    public void render(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The shape renderer gets the camera matrix every frame, because resize only updates the
        // batch.
        this.shapeRenderer.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        for (Brick level : this.levels) {
            // Each brick draws its image, its text in this font and its shapes inside the open
            // batch.
            level.draw(this.batch, this.font, this.shapeRenderer);
        }
        this.back.draw(this.batch);
        this.batch.end();
    }

    public void resize(int width, int height) {
        this.viewport.update(width, height, true);
        this.batch.setProjectionMatrix(this.camera.combined);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {
    }

    public void dispose() {
        this.batch.dispose();
        this.shapeRenderer.dispose();
        this.font.dispose();
        for (Brick level : this.levels) {
            level.dispose();
        }
        this.back.dispose();
        Gdx.input.setInputProcessor(null);
        // CategoryScreen.show turns catching off as well.
        Gdx.input.setCatchBackKey(false);
    }

    public boolean keyDown(int keycode) {
        // Only the back key acts, and it arrives here because show set setCatchBackKey(true).
        if (keycode == Input.Keys.BACK) {
            this.towerBlaster.setScreen(new CategoryScreen(this.towerBlaster));
        }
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
        // As in CategoryScreen, the position comes from Gdx.input rather than the arguments, and
        // the camera converts it to world units.
        this.camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
        // The back button lies above the grid (y 840 against the top row's 624 to 768 at ppuY 48),
        // so one touch cannot hit both it and a brick.
        if (this.back.getRectangle().contains(touchPoint.x, touchPoint.y)) {
            this.towerBlaster.setScreen(new CategoryScreen(this.towerBlaster));
        }
        for (Brick level : this.levels) {
            if (level.getRectangle().contains(touchPoint.x, touchPoint.y)) {
                // CategoryScreen stored mod before opening this screen. For example, level 2 of
                // category 1 gives a GameScreen with maxNum 45.
                this.towerBlaster.setScreen(new GameScreen(this.towerBlaster, this.towerBlaster.mod, level.brickValue));
            }
        }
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
