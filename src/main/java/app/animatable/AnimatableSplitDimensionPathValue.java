/*
 * Holds separate keyframe factories for the x and y coordinates of a value and joins them into one
 * split-dimension animation. Each axis keeps its own keyframes, so there is no combined keyframe
 * list and the keyframes are reached only through the two factories.
 */
package app.animatable;

import java.util.List;

import animation.KeyframeAnimation;
import animation.SingleKeyframeAnimation;
import animation.SplitDimensionAnimation;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue{
    public final AnimatableSingleFactory xFactory;
    public final AnimatableSingleFactory yFactory;
    public AnimatableSplitDimensionPathValue(AnimatableSingleFactory xFactory, AnimatableSingleFactory yFactory){
        this.xFactory = xFactory;
        this.yFactory = yFactory;
    }
    @Override
    public final List getKeyframes() {
        // Callers read keyframes from xFactory and yFactory; asking this object for them always
        // throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
    @Override
    public final boolean hasAnimation() {
        // True when either axis is animated. The value is static only when both axes are
        // static.
        return this.xFactory.hasAnimation() || this.yFactory.hasAnimation();
    }
    @Override
    public final KeyframeAnimation createAnimatable() {
        // Each factory builds its own SingleKeyframeAnimation, and the two are paired with x
        // first; both casts hold because AnimatableSingleFactory.createAnimatable returns that
        // class.
        return new SplitDimensionAnimation((SingleKeyframeAnimation) this.xFactory.createAnimatable(), (SingleKeyframeAnimation) this.yFactory.createAnimatable());
    }
}
