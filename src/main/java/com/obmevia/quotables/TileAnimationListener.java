/*
 * Callback a Tile runs once its slide animation has fully finished.
 */
package com.obmevia.quotables;

public interface TileAnimationListener 
{
	public void onStop();
}
