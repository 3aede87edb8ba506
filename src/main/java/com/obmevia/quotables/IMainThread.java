/*
 * Contract for objects that draw onto a Canvas and can be recycled.
 */
package com.obmevia.quotables;

import android.graphics.Canvas;

interface IMainThread {

    public abstract void draw(Canvas canvas);

    public abstract void recycle();
}
