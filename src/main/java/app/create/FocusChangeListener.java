/*
 * Routes focus gains and losses to one of eleven private handlers, picked by the what code fixed
 * at construction. Codes 0 to 10 map in order to the first through eleventh handler, and each
 * handler receives the view and the new focus state unchanged. Codes outside 0 to 10 match no case
 * and are ignored, so such a listener never reacts to focus.
 */
package app.create;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * Fixed per instance, so views that need different handling each need their own listener built
     * with another code.
     */
    public final int what;

    public FocusChangeListener(int what) {
        this.what = what;
    }

    private void onFocusFirst(View view, boolean hasFocus) {
    }

    private void onFocusSecond(View view, boolean hasFocus) {
    }

    private void onFocusThird(View view, boolean hasFocus) {
    }

    private void onFocusFourth(View view, boolean hasFocus) {
    }

    private void onFocusFifth(View view, boolean hasFocus) {
    }

    private void onFocusSixth(View view, boolean hasFocus) {
    }

    private void onFocusSeventh(View view, boolean hasFocus) {
    }

    private void onFocusEighth(View view, boolean hasFocus) {
    }

    private void onFocusNinth(View view, boolean hasFocus) {
    }

    private void onFocusTenth(View view, boolean hasFocus) {
    }

    private void onFocusEleventh(View view, boolean hasFocus) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both a gain and a loss of focus reach the same handler; the handler tells them apart by
        // hasFocus.
        switch (what) {
            case 0: {
                onFocusFirst(v, hasFocus);
                break;
            }
            case 1: {
                onFocusSecond(v, hasFocus);
                break;
            }
            case 2: {
                onFocusThird(v, hasFocus);
                break;
            }
            case 3: {
                onFocusFourth(v, hasFocus);
                break;
            }
            case 4: {
                onFocusFifth(v, hasFocus);
                break;
            }
            case 5: {
                onFocusSixth(v, hasFocus);
                break;
            }
            case 6: {
                onFocusSeventh(v, hasFocus);
                break;
            }
            case 7: {
                onFocusEighth(v, hasFocus);
                break;
            }
            case 8: {
                onFocusNinth(v, hasFocus);
                break;
            }
            case 9: {
                onFocusTenth(v, hasFocus);
                break;
            }
            case 10: {
                onFocusEleventh(v, hasFocus);
                break;
            }
        }
    }
}
