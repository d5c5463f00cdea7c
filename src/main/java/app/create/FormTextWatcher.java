/*
 * Copies edits from a VCardForm's inputs into the matching contact field, chosen by the what code:
 * 0 name, 1 phone, 2 email, 3 organization, 4 job title, 5 address, and any other code the note.
 * Only name and phone edits call refresh afterwards; the other fields are stored without it. The
 * before and during callbacks only route codes 0 to 7 to step handlers. The note branch also keeps
 * a length counter against a fixed 150-character limit without cutting the text.
 */
package app.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import com.cyveria.qrcode.App;

public final class FormTextWatcher implements TextWatcher {

    public final int what;
    /**
     * The form every branch writes into; it is used without a null check, so it must be set.
     */
    public final VCardForm owner;


    public FormTextWatcher(VCardForm o, int w) {
        this.what = w;
        this.owner = o;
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

    private void watchStepSeven(int start, int before, int count, CharSequence s) {
    }

    private void watchStepEight(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Codes 6 and 7 have their own step handlers here, but in afterTextChanged both fall into
        // the note branch.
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
            case 6: {
                watchStepSeven(start, count, after, s);
                break;
            }
            case 7: {
                watchStepEight(start, count, after, s);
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
            case 6: {
                watchStepSeven(start, before, count, s);
                break;
            }
            case 7: {
                watchStepEight(start, before, count, s);
                break;
            }


        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (what) {
            case 0: {
                // A null Editable leaves the stored value as it was.
                if (s != null) {
                    owner.name = s.toString();
                    owner.refresh();
                }
                break;
            }
            case 1: {
                if (s != null) {
                    // Phone, like name, triggers refresh on each edit; codes 2 to 5 and the note
                    // only update their field.
                    owner.phone = s.toString();
                    owner.refresh();
                }

                break;
            }
            case 2: {
                if (s != null) {
                    owner.email = s.toString();
                }

                break;
            }
            case 3: {
                if (s != null) {
                    owner.organization = s.toString();
                }
                break;
            }
            case 4: {
                if (s != null) {
                    owner.jobTitle = s.toString();
                }
                break;
            }
            case 5: {
                if (s != null) {
                    owner.address = s.toString();
                }
                break;
            }
            // Reached by codes 6 and 7 and by any unlisted code, negatives included.
            default: {
                if (s != null) {
                    owner.note = s.toString();
                    // Counter work is skipped when either the label or the note input is absent,
                    // but the note text is stored regardless.
                    if (owner.noteLabel != null && owner.noteInput != null) {
                        // The label shows length over the limit, for example "37/150".
                        owner.noteLabel.setText(s.length() + "/" + 150);
                        int selectionStart = owner.noteInput.getSelectionStart();
                        int selectionEnd = owner.noteInput.getSelectionEnd();
                        // Above 150 the label turns red and becomes visible; at 150 or below it is
                        // INVISIBLE and keeps its layout space. With 151 characters the label
                        // reads "151/150" in red and the note still holds all 151.
                        if (s.length() > 150) {
                            owner.noteLabel.setVisibility(View.VISIBLE);
                            owner.noteLabel.setTextColor(ContextCompat.getColor(App.instance, ColorResources.text_prompt_red));
                        } else {
                            owner.noteLabel.setVisibility(View.INVISIBLE);
                            owner.noteLabel.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_third_black));
                        }
                    }
                }
                break;
            }

        }
    }
}
