/*
 * Serves several inputs with one TextWatcher class whose behaviour is chosen by the what code.
 * Code 0 copies the finished text into a TextForm and refreshes it; codes 0 and 3 do nothing while
 * text is changing; every other code, including 1 and 2, forwards each intermediate text to the
 * owning fragment's listener as a CodeTextBean. beforeTextChanged routes only codes 3 to 9 to step
 * handlers.
 */
package app.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyveria.qrcode.fragment.EditTextFragment;
import com.cyveria.qrcode.model.CodeTextBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

/**
 * The type of that depends on what. 0 needs a TextForm, 3 any object, and 4 or above an
 * EditTextFragment.
 */
public final class MultiTextWatcher implements TextWatcher {

    public final int what;
    /**
     * Its type must match what; codes 1 and 2 also reach the fragment cast in onTextChanged, so
     * they too need an EditTextFragment.
     */
    public final Object that;

    public MultiTextWatcher(int what, Object that) {
        this.what = what;
        this.that = that;
    }

    private void watchStepOne(Editable s) {
    }

    private void watchStepTwo(Editable s) {
    }

    private void watchStepThird(Editable s) {
    }

    private void watchStepFour(int start, int before, int count, CharSequence s) {
    }

    private void watchStepFive(int start, int before, int count, CharSequence s) {
    }

    private void watchStepSix(int start, int before, int count, CharSequence s) {
    }

    private void watchStepSeven(int start, int before, int count, CharSequence s) {
    }

    private void watchStepEight(int start, int before, int count, CharSequence s) {
    }

    private void watchStepNine(int start, int before, int count, CharSequence s) {
    }

    private void watchStepTen(int start, int before, int count, CharSequence s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (what) {
            case 3: {
                watchStepFour(start, count, after, s);
                break;
            }
            case 4: {
                watchStepFive(start, count, after, s);
                break;
            }
            case 5: {
                watchStepSix(start, count, after, s);
                break;
            }
            case 6: {
                watchStepSeven(start, count, after, s);
                break;
            }
            case 7: {
                watchStepEight(start, count, after, s);
                break;
            }
            case 8: {
                watchStepNine(start, count, after, s);
                break;
            }
            case 9: {
                watchStepTen(start, count, after, s);
                break;
            }

        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (what) {
            case 0: {
                break;
            }
            case 3: {
                break;
            }
            default: {
                // A new bean is built on every change, carrying the current text and an empty
                // colour string; String.valueOf turns a null sequence into "null".
                CodeTextBean bean = new CodeTextBean();
                bean.setText(String.valueOf(s));
                bean.setTextColor("");
                OnCodeDataClickedListener listener = ((EditTextFragment) that).getListener();
                // With no listener attached the change is dropped; return and break end the method
                // the same way here.
                if (listener == null) {
                    return;
                }
                listener.onCodeTextChanged(bean);
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (what) {
            case 0: {
                if (s != null) {
                    ((TextForm) that).text = s.toString();
                    ((TextForm) that).refresh();
                }
                break;
            }
            // Codes other than 0 do no work here; for fragment codes the text was already
            // forwarded in onTextChanged.
            case 1:
            case 2: {
                break;
            }
            default: {
                break;
            }

        }
    }
}
