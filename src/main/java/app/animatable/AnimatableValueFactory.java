/*
 * Builds one of several keyframe animation classes from a list of keyframes. An integer type code,
 * fixed at construction, chooses the class and its extra argument.
 */
package app.animatable;

import java.util.ArrayList;

import animation.IndexedKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.ListKeyframeAnimation;
import animation.MultiKeyframeAnimation;

import keyframes.KeyframeValueBase;

public final class AnimatableValueFactory extends KeyframeValueBase {
    /**
     * Read only in createAnimatable. Codes 0 to 5 have their own cases, and any other value,
     * negatives included, falls to the default.
     */
    public final int type;
    @Override
    public final KeyframeAnimation createAnimatable() {
        // Example: type 3 yields IndexedKeyframeAnimation(1, data) and type 9 yields
        // MultiKeyframeAnimation(data, 2); the same class is reused across cases with a different
        // numeric argument.
        switch (type) {
            case 0:
                return new MultiKeyframeAnimation((ArrayList) this.data, 0);
            case 1:
                return new IndexedKeyframeAnimation(0, (ArrayList) this.data);
            case 2:
                return new MultiKeyframeAnimation((ArrayList) this.data, 1);
            case 3:
                return new IndexedKeyframeAnimation(1, (ArrayList) this.data);
            case 4:
                return new IndexedKeyframeAnimation(2, (ArrayList) this.data);
            case 5:
                return new ListKeyframeAnimation((ArrayList) this.data);
            default:
                return new MultiKeyframeAnimation((ArrayList) this.data, 2);
        }
    }

    public AnimatableValueFactory(int kind, ArrayList arrayList) {
        // The base kind passed up is 6 for every instance; the caller's kind is kept only in type.
        super(6,arrayList);
        type = kind;
    }
}
