/*
 * Runs one match of a number-tower game as a libGDX screen that also serves as its own input
 * processor. A single int turn moves through NEWGAME, SELECTION, PLAYER, ENEMY_SELECTION and ENEMY
 * until a tower check sets END: touchDown advances the player's phases, and render advances the
 * enemy's phases after a delay. Both sides take bricks from a pool of the numbers 1..maxNum. They
 * draw values at random and put back the values they replace. In mod 3 the enemy instead plays on
 * its own clock (enemyTurn, autoDelay) with a separate pool and brick pair, and random draws can
 * trigger magic on the towers. show must run before render or touch input, because it builds the
 * bricks, renderers, font and textures they use.
 */
package com.garvitor.towerblaster.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garvitor.towerblaster.Brick;
import com.garvitor.towerblaster.Entity;
import com.garvitor.towerblaster.TowerBlaster;
import com.garvitor.towerblaster.characters.EnemyTower;
import com.garvitor.towerblaster.characters.PlayerTower;
import com.garvitor.towerblaster.characters.SelectionBox;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen, InputProcessor {
    /**
     * Phase codes for turn, and in mod 3 also for enemyTurn. NEWGAME waits for the start button,
     * SELECTION waits for a brick pick, PLAYER waits for a placement, ENEMY_SELECTION and ENEMY
     * are the enemy's two timed steps, and END stops all moves while the towers are still drawn.
     */
    private static final int END = 5;
    private static final int ENEMY = 2;
    private static final int ENEMY_SELECTION = 4;
    /**
     * Shown as a toast whenever the help option of playerBox is touched, at the start screen or
     * during a placement.
     */
    static final String HELP = "Order your tower so its numbers rise from top to bottom before the enemy's tower does.";
    private static final int NEWGAME = 0;
    private static final int PLAYER = 1;
    static final int POSITION_ITERATIONS = 2;
    static final float SCALE = 0.05f;
    private static final int SELECTION = 3;
    static final float STEP_TIME = 0.016666668f;
    static final int VELOCITY_ITERATIONS = 6;
    Entity back;
    Texture background;
    SpriteBatch batch;
    OrthographicCamera camera;
    Box2DDebugRenderer debugRenderer;
    /**
     * The enemy's own phase, used only in mod 3. There the enemy cycles ENEMY_SELECTION then
     * ENEMY, while turn tracks only the player.
     */
    int enemyTurn;
    BitmapFont font;
    Body ground;
    SelectionBox playerBox;
    Texture questionTexture;
    /**
     * A random brick with brickValue 0 is face-down and drawn without a number. Pools start at 1,
     * so 0 can't clash with a real value.
     */
    Brick randomBrick;
    Brick randomEnemyBrick;
    Texture randomTexture;
    Brick selectBrick;
    Brick selectEnemyBrick;
    ShapeRenderer shapeRenderer;
    ExtendViewport viewport;
    World world;
    float accumulator = 0.0f;
    int HEIGHT = 20;
    int WIDTH = 3;
    /**
     * Milliseconds between enemy steps. autoDelay paces the mod 3 enemy; delay paces the enemy in
     * the other modes.
     */
    int autoDelay = 1000;
    int delay = 500;
    /**
     * Chance out of 10, checked with nextInt(10) < 4, so a random draw in mod 3 triggers magic 40%
     * of the time.
     */
    int magicProbability = 4;
    TowerBlaster towerBlaster;
    int mod;
    int level;
    int realMod;
    int realLevel;
    private int screenWidth;
    private int screenHeight;
    Random random;
    float ppuX;
    float ppuY;
    PlayerTower playerTower;
    EnemyTower enemyTower;
    int maxNum;
    String path;
    /**
     * Pools of values not yet on display. The player and the enemy share allValues, except in mod
     * 3, where the enemy uses allEnemyValues.
     */
    ArrayList<Integer> allValues;
    ArrayList<Integer> allEnemyValues;
    /**
     * True when the value now being placed came from a random draw rather than from the visible
     * brick. It decides which value a tower move uses.
     */
    boolean randomBit;
    boolean randomEnemyBit;
    int turn;
    /**
     * Time in milliseconds of the last phase change. Timed enemy steps compare
     * System.currentTimeMillis() against it.
     */
    long lastTime;

    public GameScreen(TowerBlaster towerBlaster, int mod, int level) {
        this.towerBlaster = towerBlaster;
        this.mod = mod;
        this.level = level;
        this.realMod = mod;
        this.realLevel = level;
        this.screenWidth = Gdx.graphics.getWidth();
        this.screenHeight = Gdx.graphics.getHeight();
        this.random = new Random();
        // This is integer division: 1000 px over a width of 3 gives 333, not 333.33.
        this.ppuX = this.screenWidth / this.WIDTH;
        // Height is also split by integer division, so 730 px over 20 rows gives 36, not 36.5.
        // Most brick and button sizes are multiples of this row height.
        this.ppuY = this.screenHeight / this.HEIGHT;
        this.playerTower = new PlayerTower(this.WIDTH, this.HEIGHT, 3);
        this.enemyTower = new EnemyTower(this.WIDTH, this.HEIGHT, 1);
        this.maxNum = 50;
        // A higher level gives a smaller range of values, from 50 at level 1 down to 22 at level
        // 8. Any other level, including 0, falls to 25.
        switch (level) {
            case 1:
                this.maxNum = 50;
                break;
            case 2:
                this.maxNum = 45;
                break;
            case 3:
                this.maxNum = 42;
                break;
            case 4:
                this.maxNum = 38;
                break;
            case 5:
                this.maxNum = 35;
                break;
            case 6:
                this.maxNum = 32;
                break;
            case 7:
                this.maxNum = 30;
                break;
            case 8:
                this.maxNum = 22;
                break;
            default:
                this.maxNum = 25;
                break;
        }
        // mod 4 ignores the level table and plays with 42 values.
        if (mod == 4) {
            this.maxNum = 42;
        }
        // Folder prefix for skin assets; background.png is loaded from it. An unknown mod uses the
        // tribal folder.
        switch (mod) {
            case 1:
                this.path = "tribal/";
                break;
            case 2:
                this.path = "sword/";
                break;
            case 3:
                this.path = "wizard/";
                break;
            case 4:
                this.path = "military/";
                break;
            default:
                this.path = "tribal/";
                break;
        }
        this.playerTower.setPath(this.path);
        this.enemyTower.setPath(this.path);
        // The bound is maxNum + 1, so the pool is 1..maxNum inclusive; maxNum 50 gives 50 values.
        this.allValues = new ArrayList<>();
        for (int i = 1; i < this.maxNum + 1; i++) {
            this.allValues.add(i);
        }
        this.allEnemyValues = new ArrayList<>();
        for (int i = 1; i < this.maxNum + 1; i++) {
            this.allEnemyValues.add(i);
        }
        this.randomBit = false;
        this.randomEnemyBit = false;
        // Play waits at the start screen until touchDown sees the start option.
        this.turn = NEWGAME;
        this.lastTime = 0;
    }

    public void show() {
        this.batch = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        // Sets the GL line width used when shapeRenderer outlines are drawn.
        Gdx.gl20.glLineWidth(4.0f);
        this.camera = new OrthographicCamera();
        this.viewport = new ExtendViewport(this.screenWidth, this.screenHeight, this.camera);
        // Box2D.init loads the native library and must come before the World is built.
        Box2D.init();
        this.world = new World(new Vector2(0.0f, -98.0f), true);
        this.playerTower.setWorld(this.world);
        this.enemyTower.setWorld(this.world);
        this.debugRenderer = new Box2DDebugRenderer();
        // generateBricks gets the pool and returns the list that becomes the pool, so later draws
        // only use the returned list.
        this.allValues = this.playerTower.generateBricks(this.allValues);
        // In mod 3 the enemy fills its tower from its own pool. It also gets its own brick pair, a
        // quarter of the way up, below the player's pair at half height.
        if (this.mod == 3) {
            this.allEnemyValues = this.enemyTower.generateBricks(this.allEnemyValues);
            this.enemyTower.addPosValue(this.maxNum);
            this.selectEnemyBrick = new Brick((this.screenWidth / 2) - (this.ppuY * 2.0f), this.screenHeight / 4, this.ppuY * 1.5f, this.ppuY * 1.5f, "brick.png");
            // remove is called with a primitive int, so it removes by index, not by value. This
            // makes get plus remove a draw without replacement.
            int pos = this.random.nextInt(this.allEnemyValues.size());
            int value = this.allEnemyValues.get(pos);
            this.allEnemyValues.remove(pos);
            this.selectEnemyBrick.brickValue = value;
            this.randomEnemyBrick = new Brick((this.screenWidth / 2) + (this.ppuY / 2.0f), this.screenHeight / 4, this.ppuY * 1.5f, this.ppuY * 1.5f, "question.png");
            this.randomEnemyBrick.brickValue = 0;
        } else {
            // Outside mode 3 the enemy tower is filled from the same allValues list as the player,
            // so both towers and every later draw share one pool.
            this.allValues = this.enemyTower.generateBricks(this.allValues);
            this.enemyTower.addPosValue(this.maxNum);
            }
        // With a screen height of 720, ppuY is 36 and each brick is 54 px square. The visible
        // brick starts 72 px left of centre and ends 18 px left of it; the random brick starts 18
        // px right of centre, leaving a one-row gap of 36 px.
        this.selectBrick = new Brick((this.screenWidth / 2) - (this.ppuY * 2.0f), this.screenHeight / 2, this.ppuY * 1.5f, this.ppuY * 1.5f, "brick.png");
        // The pool must not be empty here, since Random.nextInt(0) throws
        // IllegalArgumentException.
        int pos = this.random.nextInt(this.allValues.size());
        int value = this.allValues.get(pos);
        this.allValues.remove(pos);
        this.selectBrick.brickValue = value;
        this.randomBrick = new Brick((this.screenWidth / 2) + (this.ppuY / 2.0f), this.screenHeight / 2, this.ppuY * 1.5f, this.ppuY * 1.5f, "question.png");
        this.randomBrick.brickValue = 0;
        this.playerBox = new SelectionBox(this.screenWidth / 2, this.screenHeight / 2, this.ppuX, this.ppuY);
        // In mod 4 the random brick starts face-up, showing the value at index 0 of the pool, and
        // that value is taken out of the pool.
        if (this.mod == 4) {
            this.randomBrick.brickValue = this.allValues.get(0);
            this.allValues.remove(0);
        }
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Videopac.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 32;
        parameter.shadowColor = Color.BLACK;
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 1;
        this.font = generator.generateFont(parameter);
        // The generator can be disposed once the font exists; the font keeps its own glyph
        // textures.
        generator.dispose();
        this.background = new Texture(Gdx.files.internal(this.path + "background.png"));
        this.randomTexture = new Texture(Gdx.files.internal("random_brick.png"));
        this.questionTexture = new Texture(Gdx.files.internal("question.png"));
        // The back button sits 5/6 of a row from the left and 2.5 rows below the top. It is 5 rows
        // wide and 5/3 rows tall, a 3:1 ratio.
        this.back = new Entity((this.ppuY * 5.0f) / 6.0f, this.screenHeight - (2.5f * this.ppuY), this.ppuY * 5.0f, (this.ppuY * 5.0f) / 3.0f, "categoryScreen/back.png");
        // Catching the back key makes the Android BACK button reach keyDown instead of closing the
        // app.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Game logic runs before drawing inside the same batch pass. An enemy step taken in this frame
     * is already shown in this frame.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.shapeRenderer.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        // Only in mod 3 and only mid-game: the enemy's two-step loop runs here on its own clock,
        // whatever phase the player is in.
        if (!(this.turn == NEWGAME || this.turn == END || this.mod != 3)) {
            // The enemy first decides whether to take its visible brick or draw at random.
            if (this.enemyTurn == ENEMY_SELECTION && System.currentTimeMillis() - this.lastTime > this.autoDelay) {
                this.randomEnemyBit = this.enemyTower.doSelection(this.selectEnemyBrick.brickValue, this.maxNum);
                if (this.randomEnemyBit) {
                    this.randomEnemyBrick.setSprite(this.randomTexture);
                    int pos = this.random.nextInt(this.allEnemyValues.size());
                    int value = this.allEnemyValues.get(pos);
                    this.allEnemyValues.remove(pos);
                    this.randomEnemyBrick.brickValue = value;
                    // After a random draw, the enemy's current visible value goes back into its
                    // pool. The brick keeps showing it until the next step replaces it.
                    this.allEnemyValues.add(this.selectEnemyBrick.brickValue);
                    // If magic triggers, nextInt(2) picks one of two outcomes. Outcome 0 calls
                    // doMagic on the player tower only; the other calls it on both towers. After
                    // each, the player tower is checked first.
                    if (this.random.nextInt(10) < this.magicProbability) {
                        if (this.random.nextInt(2) == 0) {

                            this.playerTower.doMagic();
                            if (this.playerTower.check()) {
                                this.turn = END;
                            } else if (this.enemyTower.check()) {
                                this.turn = END;
                            }
                        } else {

                            this.playerTower.doMagic();
                            this.enemyTower.doMagic(this.maxNum);
                            if (this.playerTower.check()) {
                                this.turn = END;
                            } else if (this.enemyTower.check()) {
                                this.turn = END;
                            }
                        }
                    }
                }
                this.enemyTurn = ENEMY;
                // Resetting lastTime here means the ENEMY check below fails in this same frame.
                // The two steps are at least autoDelay (1000 ms) apart.
                this.lastTime = System.currentTimeMillis();
            }
            if (this.enemyTurn == ENEMY && System.currentTimeMillis() - this.lastTime > this.autoDelay) {
                if (this.randomEnemyBit) {
                    this.randomEnemyBrick.setSprite(this.questionTexture);
                    // doRandomMove places the drawn value and returns a value, which becomes the
                    // enemy's new visible brick. The random brick goes back face-down.
                    this.selectEnemyBrick.brickValue = this.enemyTower.doRandomMove(this.randomEnemyBrick.brickValue, this.maxNum);
                    this.randomEnemyBrick.brickValue = 0;
                    this.randomEnemyBit = false;
                    this.enemyTurn = ENEMY_SELECTION;

                    // A finished enemy tower ends the game for both sides.
                    if (this.enemyTower.check()) {
                        this.turn = END;
                    }
                } else {
                    this.selectEnemyBrick.brickValue = this.enemyTower.doMove(this.selectEnemyBrick.brickValue, this.maxNum);
                    this.enemyTurn = ENEMY_SELECTION;
                    if (this.enemyTower.check()) {
                        this.turn = END;
                    }
                }
                this.lastTime = System.currentTimeMillis();
            }
        }
        if (this.turn == ENEMY_SELECTION) {
            // Outside mode 3 the enemy uses the player's own brick pair and pool. It waits delay
            // (500 ms) after the player's move before choosing.
            if (this.mod != 3 && System.currentTimeMillis() - this.lastTime > this.delay) {
                this.randomBit = this.enemyTower.doSelection(this.selectBrick.brickValue, this.maxNum);
                if (this.randomBit) {
                    this.randomBrick.setSprite(this.randomTexture);
                    int pos = this.random.nextInt(this.allValues.size());
                    int value = this.allValues.get(pos);
                    this.allValues.remove(pos);
                    this.randomBrick.brickValue = value;
                    // The visible value the enemy passed on goes back into the shared pool, so the
                    // number of values in play stays the same.
                    this.allValues.add(this.selectBrick.brickValue);
                }
                this.turn = ENEMY;
                this.lastTime = System.currentTimeMillis();
            }
        }

        // This second step also waits 500 ms after the choice, then moves the enemy and hands the
        // turn back to the player.
        if (this.turn == ENEMY && this.mod != 3 && System.currentTimeMillis() - this.lastTime > this.delay) {
            if (this.randomBit) {
                this.randomBrick.setSprite(this.questionTexture);
                this.selectBrick.brickValue = this.enemyTower.doRandomMove(this.randomBrick.brickValue, this.maxNum);
                this.randomBrick.brickValue = 0;
                this.randomBit = false;
                this.turn = SELECTION;
                // setString(1) sets the playerBox text for the player's pick phase; touchDown
                // passes 2 and 3 in other phases.
                this.playerBox.setString(1);
                if (this.enemyTower.check()) {
                    this.turn = END;
                }
            } else {
                this.selectBrick.brickValue = this.enemyTower.doMove(this.selectBrick.brickValue, this.maxNum);
                this.turn = SELECTION;
                this.playerBox.setString(1);
                if (this.enemyTower.check()) {
                    this.turn = END;
                }
            }
            this.lastTime = System.currentTimeMillis();
        }
        // The background is drawn first so towers, bricks and the back button are painted over it.
        this.batch.draw(this.background, 0.0f, 0.0f, this.screenWidth, this.screenHeight);
        this.playerTower.draw(this.batch, this.font, this.shapeRenderer);
        this.enemyTower.draw(this.batch, this.font, this.shapeRenderer);
        if (this.turn == NEWGAME) {
            this.playerBox.drawNewGame(this.batch, this.font, this.maxNum, this.shapeRenderer);
        }
        if (!(this.turn == NEWGAME || this.turn == END)) {
            // playerBox is told about a random draw only during the player's phases outside mode
            // 3. In every other case it gets false.
            if ((this.turn == SELECTION || this.turn == PLAYER) && this.mod != 3) {
                this.playerBox.draw(this.batch, this.font, this.randomBit);
            } else {
                this.playerBox.draw(this.batch, this.font, false);
            }
            this.selectBrick.draw(this.batch, this.font, this.shapeRenderer);
            // A value of 0 is drawn without a font, so it shows as a face-down brick.
            if (this.randomBrick.brickValue == 0) {
                this.randomBrick.draw(this.batch, this.shapeRenderer);
            } else {
                this.randomBrick.draw(this.batch, this.font, this.shapeRenderer);
            }
            if (this.mod == 3) {
                this.selectEnemyBrick.draw(this.batch, this.font, this.shapeRenderer);
                if (this.randomEnemyBrick.brickValue == 0) {
                    this.randomEnemyBrick.draw(this.batch, this.shapeRenderer);
                } else {
                    this.randomEnemyBrick.draw(this.batch, this.font, this.shapeRenderer);
                }
            }
        }
        // The back button is drawn last, so it sits on top of everything else.
        this.back.draw(this.batch);
        this.batch.end();
    }

    private void stepWorld() {
        float delta = Gdx.graphics.getDeltaTime();
        this.accumulator += Math.min(delta, 0.25f);
        if (this.accumulator >= STEP_TIME) {
            this.accumulator -= STEP_TIME;
            this.world.step(STEP_TIME, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        }
    }

    /**
     * centerCamera true puts the camera at the middle of the new viewport. The batch projection is
     * set only here, while shapeRenderer gets its projection every frame in render.
     */
    public void resize(int width, int height) {
        this.viewport.update(width, height, true);
        this.batch.setProjectionMatrix(this.camera.combined);
        createGround();
    }

    private void createGround() {
        // Destroying the previous ground first means repeated resizes keep one ground body instead
        // of adding more.
        if (this.ground != null) {
            this.world.destroyBody(this.ground);
        }
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 1.0f;
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so the ground is twice the viewport width wide and 2 units
        // tall, centred on the origin.
        shape.setAsBox(this.camera.viewportWidth, 1.0f);
        fixtureDef.shape = shape;
        this.ground = this.world.createBody(bodyDef);
        this.ground.createFixture(fixtureDef);
        this.ground.setTransform(0.0f, 0.0f, 0.0f);
        // createFixture copies the shape, so the shape can be disposed right after.
        shape.dispose();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {
    }

    public void dispose() {
        this.batch.dispose();
        this.font.dispose();
        this.world.dispose();
        this.debugRenderer.dispose();
        this.back.dispose();
        this.shapeRenderer.dispose();
        this.background.dispose();
        this.randomTexture.dispose();
        this.questionTexture.dispose();
        this.playerBox.dispose();
        // Clearing the input processor stops touches from reaching this screen after its resources
        // are freed.
        Gdx.input.setInputProcessor(null);
        Gdx.input.setCatchBackKey(false);
    }

    public boolean keyDown(int keycode) {
        // BACK leads to CategoryScreen. Returning false leaves the event marked as not handled.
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
        Vector3 touchPoint = new Vector3();
        // The pointer is read from Gdx.input rather than from the arguments. unproject turns
        // y-down window pixels into the camera's y-up coordinates.
        this.camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
        if (this.turn == NEWGAME) {
            // playerBox.touchDown with mode 0 returns 0 for the start option and 1 for help.
            if (this.playerBox.touchDown(touchPoint.x, touchPoint.y, 0) == 0) {
                this.turn = SELECTION;
                // In mod 3, starting also starts the enemy's clock, so its first choice comes
                // after autoDelay.
                if (this.mod == 3) {
                    this.lastTime = System.currentTimeMillis();
                    this.enemyTurn = ENEMY_SELECTION;
                }
            } else if (this.playerBox.touchDown(touchPoint.x, touchPoint.y, 0) == 1) {
                this.towerBlaster.toast(HELP);
            }
        }
        // This block comes before the SELECTION block. A touch that picks a brick isn't also
        // handled as a placement. A placement that returns to SELECTION (mod 3) is still tested
        // against the two bricks in the same call.
        if (this.turn == PLAYER) {
            if (this.randomBit) {
                // Outside mode 3, option 0 of the box keeps the drawn value. It puts the old
                // visible value back into the pool and passes the turn to the enemy without
                // changing the tower.
                if (this.playerBox.touchDown(touchPoint.x, touchPoint.y, 1) == 0 && this.mod != 3) {
                    this.allValues.add(this.selectBrick.brickValue);
                    this.selectBrick.brickValue = this.randomBrick.brickValue;
                    this.randomBrick.brickValue = 0;
                    this.turn = ENEMY_SELECTION;
                    this.randomBrick.setSelected(false);
                }
                if (this.playerBox.touchDown(touchPoint.x, touchPoint.y, 1) == 1) {
                    this.towerBlaster.toast(HELP);
                }
                // playerTower.touchDown gets the value to place. A nonzero return is treated as
                // the brick it gave up, and that brick becomes the new visible brick.
                int value = this.playerTower.touchDown(touchPoint.x, touchPoint.y, this.randomBrick.brickValue);
                if (value != 0) {
                    this.randomBrick.setSelected(false);
                    // The old visible value goes back into the pool before being overwritten, so
                    // the drawn value replaces it.
                    this.allValues.add(this.selectBrick.brickValue);
                    this.selectBrick.brickValue = value;
                    this.randomBrick.brickValue = 0;
                    this.randomBit = false;
                    // In mod 3 the enemy isn't waiting on the player, so the player goes straight
                    // back to picking.
                    if (this.mod == 3) {
                        this.turn = SELECTION;
                    } else {
                        this.turn = ENEMY_SELECTION;
                    }
                    // This timestamp is where the 500 ms enemy delay counts from outside mode 3.
                    this.lastTime = System.currentTimeMillis();
                    this.randomBrick.setSprite(this.questionTexture);
                    // check runs after the next phase is set, so a finished tower overrides it
                    // with END.
                    if (this.playerTower.check()) {
                        this.turn = END;
                    }
                    if (this.mod != 3) {
                        this.playerBox.setString(3);
                    } else {
                        this.playerBox.setString(1);
                    }
                }
            } else {
                // Placing the visible brick leaves the pool unchanged. The returned brick simply
                // becomes the new visible value.
                int value = this.playerTower.touchDown(touchPoint.x, touchPoint.y, this.selectBrick.brickValue);
                if (value != 0) {
                    this.selectBrick.brickValue = value;
                    if (this.mod == 3) {
                        this.turn = SELECTION;
                    } else {
                        this.turn = ENEMY_SELECTION;
                    }
                    this.lastTime = System.currentTimeMillis();
                    if (this.playerTower.check()) {
                        this.turn = END;
                    }
                    if (this.mod != 3) {
                        this.playerBox.setString(3);
                    } else {
                        this.playerBox.setString(1);
                    }
                }
            }
        }
        if (this.turn == SELECTION) {
            // Touching the visible brick selects it for placement with no draw.
            if (this.selectBrick.getRectangle().contains(touchPoint.x, touchPoint.y)) {
                this.randomBit = false;
                this.turn = PLAYER;
                this.playerBox.setString(2);
                this.selectBrick.setSelected(true);
            } else if (this.randomBrick.getRectangle().contains(touchPoint.x, touchPoint.y)) {
                // Touching the random brick draws a value from the pool into it and flips it
                // face-up with the random texture.
                this.randomBit = true;
                this.turn = PLAYER;
                this.randomBrick.setSprite(this.randomTexture);
                int pos = this.random.nextInt(this.allValues.size());
                int value = this.allValues.get(pos);
                this.allValues.remove(pos);
                this.randomBrick.brickValue = value;
                // In mod 3, a random draw by the player can trigger magic with the same 40% odds.
                // nextInt(2) == 0 affects only the enemy tower; otherwise both towers are
                // affected, checking the player tower first.
                if (this.mod == 3 && this.random.nextInt(10) < this.magicProbability) {
                    if (this.random.nextInt(2) == 0) {

                        this.enemyTower.doMagic(this.maxNum);
                        if (this.enemyTower.check()) {
                            this.turn = END;
                        }
                    } else {

                        this.enemyTower.doMagic(this.maxNum);
                        this.playerTower.doMagic();
                        if (this.playerTower.check()) {
                            this.turn = END;
                        } else if (this.enemyTower.check()) {
                            this.turn = END;
                        }
                    }
                }
                this.playerBox.setString(2);
            }
        }
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 touchPoint = new Vector3();
        this.camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
        // The back button acts on release and leads to ChallengeScreen, not to the CategoryScreen
        // used by the BACK key.
        if (this.back.getRectangle().contains(touchPoint.x, touchPoint.y)) {
            this.towerBlaster.setScreen(new ChallengeScreen(this.towerBlaster));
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
