/*
 * Holds which app phase is current; a new instance starts at LOADING.
 */
package com.obmevia.quotables;

class GameState {

    public enum State {
        LOADING,
        SELECT_CATEGORY,
        SELECT_GAME,
        GAME,
    }

    State gameState = State.LOADING;

    public GameState() {
    }

}
