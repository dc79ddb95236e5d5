package com.TelreFen.SweetSelfie.model;

/**
 * Frame of a free collage. It is never blurred or masked and carries a rotation in degrees,
 * applied about the frame's centre.
 */
public class FreeFrame extends Frame {
    public float rotation;

    public FreeFrame(float x, float y, float width, float height, float rotation) {
        super(x, y, width, height, false, null, null);
        this.rotation = rotation;
    }
}
