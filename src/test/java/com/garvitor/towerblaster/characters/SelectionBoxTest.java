/*
 * Checks a SelectionBox's touch answers for each prompt type, its choice of prompt text and the
 * range its new-game panel shows.
 */
package com.garvitor.towerblaster.characters;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.garvitor.towerblaster.Entity;
import com.garvitor.towerblaster.TestGdx;

import org.junit.Before;
import org.junit.Test;

public class SelectionBoxTest {
    SelectionBox box;

    @Before
    public void setUp() {
        TestGdx.start();
        box = new SelectionBox(270, 480, 180, 48);
    }

    int touch(Entity entity, int type) {
        Rectangle rectangle = entity.getRectangle();
        // Touches the centre of a button, in the world coordinates touchDown takes, under the
        // given prompt type.
        return box.touchDown(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2, type);
    }

    @Test
    public void touchesAnswerStartOrSkipHelpOrNothing() {
        // Type 0 offers start_level (0) and startHelp (1), and type 1 offers skip (0) and help
        // (1). A button of the other type, or type 2, gives -1.
        assertEquals(0, touch(box.start_level, 0));
        assertEquals(1, touch(box.startHelp, 0));
        assertEquals(0, touch(box.skip, 1));
        assertEquals(1, touch(box.help, 1));
        assertEquals(-1, touch(box.start_level, 1));
        assertEquals(-1, touch(box.skip, 0));
        assertEquals(-1, touch(box.start_level, 2));
    }

    @Test
    public void unknownPromptFallsBackToTheFirst() {
        box.setString(3);
        assertEquals(box.str3, box.str);
        // 7 is not a known prompt, so str falls back to str1.
        box.setString(7);
        assertEquals(box.str1, box.str);
    }

    @Test
    public void newGamePanelShowsOneToMaxNum() {
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        // Drawing needs an open batch; with maxNum 45 the panel's bricks show 1 and 45.
        box.drawNewGame(batch, new BitmapFont(), 45, new ShapeRenderer());
        batch.end();
        assertEquals(1, box.fromBrick.brickValue);
        assertEquals(45, box.toBrick.brickValue);
    }
}
