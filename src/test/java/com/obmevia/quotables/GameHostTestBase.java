package com.obmevia.quotables;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Runs a test on the phone's display with the game in its host, stopped after each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.DISPLAY)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHostTestBase {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host.
     */
    protected final GameHost host = new GameHost();

    @After
    public void stopTheGame() {
        // The game's threads and surface must not outlive the test.
        host.stop();
    }
}
