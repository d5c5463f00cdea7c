/*
 * Copies edits from a CalendarForm's text inputs into the form, with the what code picking the
 * field: 0 the title, 1 the location, and any other code the description. Only a title edit calls
 * refresh; location and description changes are just stored. The before and during callbacks route
 * codes 0 to 2 to step handlers and do no form work.
 */
package app.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import com.cyveria.qrcode.App;

public final class EditTextWatcher implements TextWatcher {

    public final CalendarForm owner;

    public final int what;

    public EditTextWatcher(CalendarForm o, int w) {
        this.what = w;
        this.owner = o;
    }

    private void watchStepOne(int start, int before, int count, CharSequence s) {
    }

    private void watchStepTwo(int start, int before, int count, CharSequence s) {
    }

    private void watchStepThird(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (what) {
            case 0: {
                // A null Editable leaves the stored field as it was.
                if (s != null) {
                    owner.title = s.toString();
                    owner.refresh();
                }
                break;
            }
            case 1: {
                if (s != null) {
                    owner.location = s.toString();
                }

                break;
            }
            default: {
                if (s != null) {
                    owner.description = s.toString();
                    // The counter is updated only when both the counter and the description input
                    // are present; the description itself is stored either way.
                    if (owner.descriptionCounter != null && owner.descriptionInput != null) {
                        // The counter shows length against a fixed 150 limit, for example
                        // "42/150", and the text is never cut at the limit.
                        owner.descriptionCounter.setText(s.length() + "/" + 150);
                        int selectionStart = owner.descriptionInput.getSelectionStart();
                        int selectionEnd = owner.descriptionInput.getSelectionEnd();
                        // Above 150 characters the counter turns red and becomes visible; at 150
                        // or fewer it is INVISIBLE, which keeps its layout space.
                        if (s.length() > 150) {
                            owner.descriptionCounter.setVisibility(View.VISIBLE);
                            owner.descriptionCounter.setTextColor(ContextCompat.getColor(App.instance, ColorResources.text_prompt_red));
                        } else {
                            owner.descriptionCounter.setVisibility(View.INVISIBLE);
                            owner.descriptionCounter.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                        }
                    }
                }
                break;
            }

        }
    }
}
