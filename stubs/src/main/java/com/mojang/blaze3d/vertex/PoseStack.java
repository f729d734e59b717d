// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: a stack of translation and axis scale entries.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Holds only translation and per-axis scale; the real PoseStack keeps full matrices and can also
 * rotate.
 */
public class PoseStack {
    private static final class Entry {
        double tx, ty, tz;
        float sx = 1f, sy = 1f, sz = 1f;

        Entry copy() {
            Entry e = new Entry();
            e.tx = tx;
            e.ty = ty;
            e.tz = tz;
            e.sx = sx;
            e.sy = sy;
            e.sz = sz;
            return e;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Entry());
    }

    public void pushPose() {
        stack.push(stack.peek().copy());
    }

    public void popPose() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        stack.pop();
    }

    // A translation is taken in the current (scaled) space, as a matrix product would.
    public void translate(double x, double y, double z) {
        Entry e = stack.peek();
        e.tx += e.sx * x;
        e.ty += e.sy * y;
        e.tz += e.sz * z;
    }

    public void translate(float x, float y, float z) {
        translate((double) x, (double) y, (double) z);
    }

    public void scale(float x, float y, float z) {
        Entry e = stack.peek();
        e.sx *= x;
        e.sy *= y;
        e.sz *= z;
    }

    // Host-only: the current entry.
    public double translateX() {
        return stack.peek().tx;
    }

    public double translateY() {
        return stack.peek().ty;
    }

    public float scaleX() {
        return stack.peek().sx;
    }

    public float scaleY() {
        return stack.peek().sy;
    }

    public float scaleZ() {
        return stack.peek().sz;
    }
}
