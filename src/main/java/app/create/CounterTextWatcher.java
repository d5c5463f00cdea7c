/*
 * Watches an input's text and copies each edit into one of three form types, chosen by the what
 * code given at construction: 0 for a BarcodeInputItem, 1 for a SimpleInputForm, and any other
 * code for a TextForm. The before and during callbacks only route codes 0 to 5 to per-code step
 * handlers, and all form updates happen in afterTextChanged. In every branch the companion view is
 * shown while the text is non-empty and hidden when it is empty, then the form's text field is set
 * and its refresh method is called.
 */
package app.create;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.util.ClipboardAndRating;

public final class CounterTextWatcher implements TextWatcher {

    /**
     * Selects both the afterTextChanged branch and the step handler; it must match the runtime
     * type of that, or the casts below throw ClassCastException.
     */
    public final int what;
    public final ContentForm that;
    /**
     * Shown while the text is non-empty and set to GONE when empty; in branch 1 it must be an
     * ImageView.
     */
    public final View view;

    public CounterTextWatcher(ContentForm that, View view, int what) {
        this.what = what;
        this.that = that;
        this.view = view;
    }

    private void watchStepOne(int start, int before, int count, CharSequence s) {
    }

    private void watchStepTwo(int start, int before, int count, CharSequence s) {
    }

    private void watchStepThird(int start, int before, int count, CharSequence s) {
    }

    private void watchStepFour(int start, int before, int count, CharSequence s) {
    }

    private void watchStepFive(int start, int before, int count, CharSequence s) {
    }

    private void watchStepSix(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Codes outside 0 to 5 match no case and do nothing here or in onTextChanged.
        switch (what) {
            case 0: {
                watchStepOne(start, count, after, s);
                break;
            }
            case 1: {
                watchStepTwo(start, count, after, s);
                break;
            }
            case 2: {
                watchStepThird(start, count, after, s);
                break;
            }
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
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (what) {
            case 0: {
                watchStepOne(start, before, count, s);
                break;
            }
            case 1: {
                watchStepTwo(start, before, count, s);
                break;
            }
            case 2: {
                watchStepThird(start, before, count, s);
                break;
            }
            case 3: {
                watchStepFour(start, before, count, s);
                break;
            }
            case 4: {
                watchStepFive(start, before, count, s);
                break;
            }
            case 5: {
                watchStepSix(start, before, count, s);
                break;
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (what) {
            case 0: {
                // A null Editable skips the whole branch and leaves the form's stored content as
                // it was.
                if (s != null) {
                    int length = s.length();
                    if (length > 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    ((BarcodeInputItem) that).content = s.toString();
                    ((BarcodeInputItem) that).refresh();


                    // refresh above first runs with the untrimmed text; the trimmed text reaches
                    // the form when setText below reruns this watcher.
                    BarcodeInputItem wifiItemView = (BarcodeInputItem) that;
                    if (wifiItemView.titleText != null && wifiItemView.inputEdit != null) {
                        // The counter reads length over limit, for example "12/20"; it is written
                        // before trimming, so a 25-character paste with maxLength 20 shows "25/20"
                        // until the rerun rewrites it.
                        wifiItemView.titleText.setText(s.length() + "/" + wifiItemView.maxLength);
                        // The selection is read before trimming because setText below resets it.
                        int selectionStart = wifiItemView.inputEdit.getSelectionStart();
                        int selectionEnd = wifiItemView.inputEdit.getSelectionEnd();
                        // Cut the text back to the maximum length and keep the selection inside it.
                        if (s.length() > wifiItemView.maxLength) {
                            s.delete(wifiItemView.maxLength, s.length());
                            // setText runs this watcher again with the trimmed text, which is
                            // exactly at the limit, so the trimming does not repeat.
                            wifiItemView.inputEdit.setText(s);
                            wifiItemView.content = s.toString();
                            // Clamping keeps setSelection inside the trimmed length, where an
                            // out-of-range index would throw IndexOutOfBoundsException; with
                            // maxLength 20 and a cursor at 25, both ends become 20.
                            if (selectionStart > wifiItemView.maxLength) {
                                selectionStart = wifiItemView.maxLength;
                            }
                            if (selectionEnd > wifiItemView.maxLength) {
                                selectionEnd = wifiItemView.maxLength;
                            }
                            wifiItemView.inputEdit.setSelection(selectionStart, selectionEnd);
                            wifiItemView.titleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                        } else {
                            if (s.length() == wifiItemView.maxLength) {
                                wifiItemView.titleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                            } else {
                                wifiItemView.titleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                if (s != null) {
                    int length = s.length();
                    if (length > 0) {
                        ((ImageView) view).setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) view).setVisibility(View.GONE);
                    }

                    // Branch 1 requires that to be a SimpleInputForm.
                    SimpleInputForm form = (SimpleInputForm) that;
                    // Only forms whose type is exactly "Text" get the paste offer and the counter;
                    // TextUtils.equals also accepts a null type without throwing.
                    if (TextUtils.equals(form.type, "Text")) {
                        if (form.copyIcon != null && form.pasteButton != null) {
                            // Once the user types, the paste offer is hidden and its label
                            // cleared.
                            if (s.length() > 0) {
                                form.copyIcon.setVisibility(View.GONE);
                                form.pasteButton.setVisibility(View.GONE);
                                form.pasteButton.setText("");
                            } else {
                                // With an empty field, the current clipboard text becomes the
                                // paste button's label; if the clipboard is empty, both views keep
                                // whatever visibility they had before.
                                CharSequence data = ClipboardAndRating.clipboardText(App.instance);
                                if (!TextUtils.isEmpty(data)) {
                                    form.pasteButton.setText(data);
                                    form.copyIcon.setVisibility(View.VISIBLE);
                                    form.pasteButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    form.value = s.toString();
                    form.refresh();

                    // The counter is updated only when the form has both a counter and an input
                    // view.
                    if (form.counter != null) {
                        if (TextUtils.equals(form.type, "Text")) {
                            if (form.input != null) {
                                // The 150 limit is fixed here and the text is not cut: 151
                                // characters show "151/150" in red, while 150 or fewer hide the
                                // counter.
                                form.counter.setText(s.length() + "/150");
                                if (s.length() > 150) {
                                    form.counter.setVisibility(View.VISIBLE);
                                    form.counter.setTextColor(ContextCompat.getColor(App.instance, ColorResources.text_prompt_red));
                                } else {
                                    form.counter.setVisibility(View.GONE);
                                    form.counter.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Any code other than 0 and 1, negatives included, lands here and requires that to be
            // a TextForm.
            default: {
                if (s != null) {
                    int length = s.length();
                    if (length > 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    ((TextForm) that).text = s.toString();
                    ((TextForm) that).refresh();
                }
                break;
            }
        }
    }
}
