/*
 * One animator listener type serves many unrelated widgets. The int mode chosen at construction
 * selects the branch taken in each callback, and target is cast to the type that branch expects,
 * so a mode paired with the wrong target type fails with ClassCastException on the first callback.
 * Cancel handles only mode 0, repeat only mode 11, start modes 0, 7 and 8, and end every mode from
 * 0 to 12 except 11. Any other combination falls through to the adapter's empty default. Modes 0
 * and 8 pair their start work with end work, so the same instance must stay attached for the whole
 * animation.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import com.google.android.gms.ads.internal.overlay.zzu;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.internal.StateListAnimator;
import com.google.android.material.motion.MaterialBottomContainerBackHelper;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import anim.CallbackList;
import anim.CallbackListener;
import progress.ProgressIndicator;

/** Animator listener whose behaviour is chosen by {@code mode}; {@code target} is the object being animated. */
public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    /**
     * Fixed at construction, so one instance serves a single kind of target.
     */
    public final int mode;
    public final Object target;

    public AnimatorDispatcher(int i, Object obj) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                // Cancel re-enables the same two views as end, so an animation stopped early does
                // not leave them disabled by onAnimationStart.
                zzu overlayView = (zzu) target;
                overlayView.setEnabled(true);
                overlayView.a.setEnabled(true);
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                zzu overlayView = (zzu) target;
                overlayView.setEnabled(true);
                overlayView.a.setEnabled(true);
                return;
            case 1:
                ((HideBottomViewOnScrollBehavior) target).i = null;
                return;
            case 2:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                // Calls l(5) first, then relays out the referenced view. If the reference or its
                // referent is gone, only l(5) takes effect.
                bottomSheetBehavior.l(5);
                Reference viewReference = bottomSheetBehavior.W;
                if (viewReference != null && viewReference.get() != null) {
                    ((View) bottomSheetBehavior.W.get()).requestLayout();
                    return;
                }
                return;
            case 3:
                StateListAnimator stateListAnimator = (StateListAnimator) target;
                // Clears c only if it still holds this animator. When a newer animator has
                // replaced it, the end of the older one does not drop the newer one.
                if (stateListAnimator.c == animator) {
                    stateListAnimator.c = null;
                    return;
                }
                return;
            case 4:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.a(5);
                Reference sheetViewReference = sideSheetBehavior.q;
                if (sheetViewReference != null && sheetViewReference.get() != null) {
                    ((View) sideSheetBehavior.q.get()).requestLayout();
                    return;
                }
                return;
            case 5:
                com.google.android.material.textfield.i_2 textFieldDelegate = (com.google.android.material.textfield.i_2) target;
                textFieldDelegate.q();
                textFieldDelegate.r.start();
                return;
            case 6:
                Transition transition = (Transition) target;
                // Detaches itself after g(), so a later run of the same animator does not call g()
                // again through this listener.
                transition.g();
                animator.removeListener(this);
                return;
            case 7:
                CallbackList callbackList = (CallbackList) target;
                // Iterates over a snapshot of the callbacks, so a listener that adds or removes
                // callbacks in onEnd cannot cause a ConcurrentModificationException or skip
                // entries. The start branch does the same.
                ArrayList arrayList = new ArrayList(callbackList.callbacks);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((CallbackListener) arrayList.get(i2)).onEnd(callbackList);
                }
                return;
            case 8:
                ((CircularRevealWidget) target).destroyCircularRevealCache();
                return;
            case 9:
                MaterialBottomContainerBackHelper materialBottomContainerBackHelper = (MaterialBottomContainerBackHelper) target;
                // Resets the Y translation of view b and the back progress to zero after the
                // animation.
                materialBottomContainerBackHelper.b.setTranslationY(0.0f);
                materialBottomContainerBackHelper.updateBackProgress(0.0f);
                return;
            case 10:
                View view = (View) target;
                if (view != null) {
                    // A null target is skipped.
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 12:
                ((ExpandableTransformationBehavior) target).b = null;
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (mode) {
            case 11:
                super.onAnimationRepeat(animator);
                ProgressIndicator progressIndicator = (ProgressIndicator) target;
                // Advances to the next colour on each repeat, wrapping round: with three colours,
                // index 2 becomes (2 + 1) % 3 = 0. An empty colour array makes the modulo throw
                // ArithmeticException.
                progressIndicator.colorIndex = (progressIndicator.colorIndex + 1) % progressIndicator.spec.indicatorColors.length;
                // Marks the colours as changed, so code that reads colorsDirty can pick up the new
                // index.
                progressIndicator.colorsDirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                zzu overlayView = (zzu) target;
                // Disables both views for the run; the end and cancel branches of mode 0 re-enable
                // them.
                overlayView.setEnabled(false);
                overlayView.a.setEnabled(false);
                return;
            case 7:
                CallbackList callbackList = (CallbackList) target;
                ArrayList arrayList = new ArrayList(callbackList.callbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((CallbackListener) arrayList.get(i)).onStart(callbackList);
                }
                return;
            case 8:
                ((CircularRevealWidget) target).buildCircularRevealCache();
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
