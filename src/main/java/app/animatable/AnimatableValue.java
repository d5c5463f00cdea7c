/*
 * Contract for keyframed values that can report whether they animate and build an animation.
 */
package app.animatable;

import java.util.List;

import animation.KeyframeAnimation;

public interface AnimatableValue {
    KeyframeAnimation createAnimatable();

    List getKeyframes();

    boolean hasAnimation();
}
