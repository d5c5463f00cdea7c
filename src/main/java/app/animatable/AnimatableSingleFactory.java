/*
 * Wraps keyframe data of a given kind and builds a single-value keyframe animation from it.
 */
package app.animatable;

import java.util.ArrayList;

import animation.KeyframeAnimation;
import animation.SingleKeyframeAnimation;

import keyframes.KeyframeValueBase;

public final class AnimatableSingleFactory extends KeyframeValueBase {
    public AnimatableSingleFactory(int kind,Object data) {
        super(kind,data);
    }
    @Override
    public final KeyframeAnimation createAnimatable() {
        // this.data must hold an ArrayList here, or the cast throws ClassCastException.
        return new SingleKeyframeAnimation((ArrayList) this.data);
    }
}
