/*
 * Stand-in for the game's MatrixStack (intermediary class_4587), a host type: a stack of 2D
 * transforms (depth is dropped) that class_332 paints through.
 */
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new AffineTransform()); }

    public void method_22903() { stack.push(new AffineTransform(stack.peek())); }

    public void method_22909() { stack.pop(); }

    public void method_22904(double x, double y, double z) { stack.peek().translate(x, y); }

    public void method_46416(float x, float y, float z) { method_22904(x, y, z); }

    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y); }

    /** The current transform. */
    public AffineTransform transform() { return stack.peek(); }
}
