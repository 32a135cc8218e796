/*
 * Holds a mutable two-dimensional point as two public float coordinates.
 */
package com.fpt.robot.types;

public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    } // Point
}
