/*
 * start fills the static Gdx fields that libGDX classes read (files, app, graphics, input and GL)
 * and returns a TowerBlaster whose toasts go into a shared list. tap then feeds a touch through
 * the mocked input. Tests call start in their setup, because each call replaces the mocks and
 * empties the list.
 */
package com.garvitor.towerblaster;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game's own code without a device: libGDX's natives, the assets from the class path,
 * and Mockito mocks for the renderer (GL20), a portrait screen and the touches.
 */
public class TestGdx {
    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;
    /**
     * The list is static, so it outlives a single test; start empties it.
     */
    public static final List<String> toasts = new ArrayList<>();

    public static TowerBlaster start() {
        GdxNativesLoader.load();
        Box2D.init();
        Gdx.files = new HeadlessFiles();
        Gdx.app = mock(Application.class);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(WIDTH);
        when(Gdx.graphics.getHeight()).thenReturn(HEIGHT);
        Gdx.input = mock(Input.class);
        GL20 gl = mock(GL20.class);
        // libGDX's shader code treats an id of 0 as a failed creation, so shaders and programs get
        // id 1. Textures also get 1, so every texture shares that id and a test can count
        // glDeleteTexture(1) calls.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Writes 1 into the status slot that libGDX reads, so every compile and link check passes.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        toasts.clear();
        // The method reference serves as the AndroidInterfaces, so each toast is appended to
        // toasts.
        return new TowerBlaster(toasts::add);
    }

    /** Touches the middle of the rectangle (world coordinates, y up) and lifts the finger. */
    public static void tap(InputProcessor screen, Rectangle rectangle) {
        when(Gdx.input.getX()).thenReturn((int) (rectangle.x + rectangle.width / 2));
        // Screen y points down and world y points up, and both span 960 pixels, so the centre's y
        // is flipped. A rectangle at y 672 that is 96 high gives 960 - 720 = 240; the casts
        // truncate.
        when(Gdx.input.getY()).thenReturn((int) (HEIGHT - (rectangle.y + rectangle.height / 2)));
        // The shown screens read the position from Gdx.input, so the arguments can be zeros.
        screen.touchDown(0, 0, 0, 0);
        screen.touchUp(0, 0, 0, 0);
    }
}
