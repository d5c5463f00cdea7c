/*
 * Bundles the animated properties of a transform: a general animatable value, position, rotation,
 * scale, start and end opacity, skew and skew angle. Each property is its own keyframe factory.
 * Each reference is final and set once in the constructor.
 */
package app.animatable;

import com.airbnb.lottie.t_2;

import content.LayerContent;

import layer.Layer;

import model.LayerContentFactory;

import values.TransformComponent;

public final class AnimatableTransform implements LayerContentFactory {
    public final TransformComponent composition;
    /**
     * Typed as the AnimatableValue interface rather than a concrete factory, so it can also be a
     * split-dimension value built from separate x and y factories.
     */
    public final AnimatableValue value;
    /**
     * Position and scale use AnimatableValueFactory, whose type code picks the animation class;
     * the other properties use single-value factories.
     */
    public final AnimatableValueFactory position;
    public final AnimatableSingleFactory rotation;
    public final AnimatableValueFactory scale;
    public final AnimatableSingleFactory startOpacity;
    public final AnimatableSingleFactory endOpacity;
    public final AnimatableSingleFactory skew;
    public final AnimatableSingleFactory skewAngle;
    public AnimatableTransform(TransformComponent composition,AnimatableValue animatable, AnimatableValueFactory position, AnimatableSingleFactory rotation, AnimatableValueFactory scale, AnimatableSingleFactory startOpacity, AnimatableSingleFactory endOpacity, AnimatableSingleFactory skew, AnimatableSingleFactory skewAngle){
        this.composition = composition;
        this.value = animatable;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
    @Override
    public final LayerContent createContent(t_2 drawable, Layer layer) {
        return null;
    }
}
