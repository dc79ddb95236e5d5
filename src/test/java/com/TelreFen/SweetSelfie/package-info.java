/**
 * Tests draw real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.TelreFen.SweetSelfie;

import org.robolectric.annotation.GraphicsMode;
