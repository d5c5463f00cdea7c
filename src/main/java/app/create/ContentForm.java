/*
 * Builds the input forms of a content-creation screen: an abstract form contract plus a static
 * factory, createForm, that turns a content type string into a concrete form object with its view
 * tree and listeners already attached. Some types inflate a layout and look up their fields by id,
 * while SMS/Email/Spotify and Viber/Line/Whatsapp assemble their cards in code through createCard,
 * createTextView and createEditText. Each listener receives the form it belongs to plus a small
 * integer that identifies the field or action, so edits flow from the views back into that form's
 * fields. getFormatName produces the same barcode display names that createForm accepts as type
 * strings.
 */
package app.create;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.google.zxing.BarcodeFormat;
import com.hbb20.CountryCodePicker;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;
import com.cyveria.qrcode.base.BaseActivity;

import androidx.core.content.ContextCompat;
import app.ui.listeners.ClickDispatcher;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base type for every form returned by createForm; subclasses keep their own field state and views
 * and implement the abstract methods below, while the static helpers are shared by all branches.
 */
public abstract class ContentForm {

    /**
     * Not assigned anywhere in this class, so it stays null until something outside sets it.
     */
    public BooleanCallback presenter;

    /**
     * All sizes here are in pixels: callers pass getDimensionPixelOffset values as the radius. The
     * card is white and flat (zero elevation), fills the parent's width and wraps its content's
     * height.
     */
    public static CardView createCard(BaseActivity mContext, int radius) {
        CardView card = new CardView(mContext, null);
        card.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setCardBackgroundColor(Color.WHITE);
        card.setCardElevation(0f);
        card.setRadius(radius);
        return card;
    }

    /**
     * Builds a borderless field: the background is removed and the padding zeroed, so the field's
     * height comes only from its text and minHeight. textSize is applied with COMPLEX_UNIT_PX, so
     * callers must pass a pixel dimension, not an sp value. The left and right margins both use
     * horizontalMargin and the top margin is always zero.
     */
    public static EditText createEditText(BaseActivity context, int horizontalMargin, int bottomMargin,
                                   int textColor, int textSize, int hintTextColor,
                                   @StringRes int stringRes, int minHeight, int gravity, int inputType) {
        EditText editText = new EditText(context);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin);
        editText.setLayoutParams(params);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackground(null);
        editText.setGravity(gravity);
        // Zero is treated as "keep the default" instead of being applied, because setting 0 would
        // mean InputType.TYPE_NULL.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        editText.setMinHeight(minHeight);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A zero resource id means no hint, since 0 is never a valid resource id and looking it up
        // would fail.
        if (stringRes != 0) {
            editText.setHint(stringRes);
        }
        editText.setHintTextColor(hintTextColor);
        return editText;
    }

    /**
     * Label helper: horizontalMargin is used for the left, top and right margins and bottomMargin
     * only for the bottom. Unlike createEditText there is no zero check, so stringRes must be a
     * real string resource. The text size is in pixels, as in createEditText.
     */
    public static TextView createTextView(BaseActivity context, int horizontalMargin, int bottomMargin,
                                   int textColor, int textSize, int stringRes) {
        TextView textView = new TextView(context);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, bottomMargin);
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(stringRes);
        return textView;
    }

    /**
     * Maps the nine linear formats to the exact strings that createForm's barcode branch matches
     * on, so a name produced here can be passed back as a type. Any other format falls back to the
     * enum constant's name, e.g. QR_CODE gives "QR_CODE". A null format throws on the first
     * ordinal() call.
     */
    public static String getFormatName(BarcodeFormat format) {
        String formatName;
        // Comparing ordinals gives the same result as comparing the enum constants with ==.
        if (format.ordinal() == BarcodeFormat.EAN_8.ordinal()) {
            formatName = "EAN-8";
        } else if (format.ordinal() == BarcodeFormat.EAN_13.ordinal()) {
            formatName = "EAN-13";
        } else if (format.ordinal() == BarcodeFormat.UPC_A.ordinal()) {
            formatName = "UPC-A";
        } else if (format.ordinal() == BarcodeFormat.UPC_E.ordinal()) {
            formatName = "UPC-E";
        } else if (format.ordinal() == BarcodeFormat.ITF.ordinal()) {
            formatName = "ITF";
        } else if (format.ordinal() == BarcodeFormat.CODABAR.ordinal()) {
            formatName = "Codabar";
        } else if (format.ordinal() == BarcodeFormat.CODE_39.ordinal()) {
            formatName = "Code 39";
        } else if (format.ordinal() == BarcodeFormat.CODE_93.ordinal()) {
            formatName = "Code 93";
        } else if (format.ordinal() == BarcodeFormat.CODE_128.ordinal()) {
            formatName = "Code 128";
        } else {
            formatName = format.toString();
        }
        return formatName;
    }

    /**
     * Type strings are matched exactly and case-sensitively, and a null type throws because a
     * switch on a String dereferences it. Each branch gives its form's fields empty defaults,
     * builds the root view and stores it on the form, then attaches the listeners. Any type that
     * no case or barcode name matches falls through to SimpleInputForm.
     */
    public static ContentForm createForm(BaseActivity context, String type) {
        ContentForm form;

        switch (type) {
            // The four shortcut buttons get indexes 0 to 3 and the clear icon gets index 4, all on
            // the same UrlShortcutClickListener class bound to urlForm.
            case "Url":
                TextForm urlForm = new TextForm(1);
                urlForm.text = "";
                urlForm.rootView = null;
                // Inflated with no parent, so the inflater ignores the layout_* attributes on the
                // layout's root.
                View rootView = LayoutInflater.from(context).inflate(LayoutIds.layout_create_url, null, false);
                urlForm.rootView = rootView;
                EditText et = rootView.findViewById(ViewIds.et1);
                urlForm.textInput = et;
                View clear = rootView.findViewById(ViewIds.clear_iv);
                View btn1 = rootView.findViewById(ViewIds.btn1);
                View btn2 = rootView.findViewById(ViewIds.btn2);
                View btn3 = rootView.findViewById(ViewIds.btn3);
                View btn4 = rootView.findViewById(ViewIds.btn4);
                btn1.setOnClickListener(new UrlShortcutClickListener(urlForm, 0));
                btn2.setOnClickListener(new UrlShortcutClickListener(urlForm, 1));
                btn3.setOnClickListener(new UrlShortcutClickListener(urlForm, 2));
                btn4.setOnClickListener(new UrlShortcutClickListener(urlForm, 3));

                // Each focus listener in this factory gets its own code (0 to 4 and 6 to 10 across
                // the branches), so each field can be told apart.
                et.setOnFocusChangeListener(new FocusChangeListener(8));
                // The watcher also receives the clear icon view; the barcode branch reuses this
                // watcher class with code 0.
                et.addTextChangedListener(new CounterTextWatcher(urlForm, clear, 2));
                clear.setOnClickListener(new UrlShortcutClickListener(urlForm, 4));
                form = urlForm;
                break;
            // These types build their own views inside SimpleInputForm from the context and the
            // type string, so the labels must match exactly as written, e.g. "Messengar".
            case "Phone":
            case "Tiktok":
            case "Paypal":
            case "Text":
            case "Twitter":
            case "Linkedin":
            case "Instagram":
            case "Facebook":
            case "Youtube":
            case "Messengar":
            case "Crypto":
            case "Telegram":
                form = new SimpleInputForm(context, type);
                break;
            // Two-field card built in code. The dimensions are pixel offsets and also serve as
            // text sizes: the 14dp value sizes the labels and the 18dp value sizes the inputs.
            case "Spotify":
            case "Email":
            case "Sms":
                SmsEmailForm smsEmailForm = new SmsEmailForm();
                smsEmailForm.value = "";
                smsEmailForm.subject = "";
                smsEmailForm.container = null;
                smsEmailForm.type = type;
                int margin1 = context.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
                int margin2 = context.getResources().getDimensionPixelOffset(DimenResources.size_14dp);
                int margin3 = context.getResources().getDimensionPixelOffset(DimenResources.size_18dp);
                int margin4 = context.getResources().getDimensionPixelOffset(DimenResources.size_10dp);
                int margin5 = context.getResources().getDimensionPixelOffset(DimenResources.size_16dp);
                int margin6 = context.getResources().getDimensionPixelOffset(DimenResources.size_1dp);
                int hintHeight1 = context.getResources().getDimensionPixelOffset(DimenResources.size_24dp);
                int hintHeight2 = context.getResources().getDimensionPixelOffset(DimenResources.size_114dp);
                int textColorPrimary = ContextCompat.getColor(context, ColorResources.theme_text_primary_black);
                int textColorSecondary = ContextCompat.getColor(context, ColorResources.theme_text_secondary_black);
                int textColorThird = ContextCompat.getColor(context, ColorResources.theme_text_third_black);
                CardView container = createCard(context, margin1);
                smsEmailForm.container = container;
                // Labels and hints are chosen by SmsEmailForm.labelFor and hintFor from the field
                // index (0 for the first field, 1 for the second) and the type.
                TextView label1 = createTextView(context, margin5, margin4, textColorSecondary, margin2, SmsEmailForm.labelFor(0, type));
                TextView label2 = createTextView(context, margin5, margin4, textColorSecondary, margin2, SmsEmailForm.labelFor(1, type));
                // These are Android InputType constants: 3 is TYPE_CLASS_PHONE, and 33 is
                // TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32). Spotify keeps
                // 0, which createEditText treats as the default input type.
                int inputType = 0;
                if (type.equals("Sms")) {
                    inputType = 3;
                } else if (type.equals("Email")) {
                    inputType = 33;
                }
                // The first field has a 24dp minimum height and no bottom margin, so the divider
                // sits directly under it.
                EditText et1 = createEditText(context, margin5, 0, textColorPrimary, margin3, textColorThird, SmsEmailForm.hintFor(0, type), hintHeight1, Gravity.BOTTOM | Gravity.START, inputType);
                smsEmailForm.firstInput = et1;
                // Gravity.LEFT | START sets no vertical gravity, and TextView then aligns to the
                // top, so text in this 114dp-tall field starts at the top. Input type 0 keeps the
                // default.
                EditText et2 = createEditText(context, margin5, margin5, textColorPrimary, margin3, textColorThird, SmsEmailForm.hintFor(1, type), hintHeight2, Gravity.LEFT | Gravity.START, 0);
                smsEmailForm.secondInput = et2;
                // A 1dp line, inset 16dp on both sides, placed between the first field and the
                // second label.
                View divider = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, margin6);
                params.setMargins(margin5, 0, margin5, 0);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(ContextCompat.getColor(context, ColorResources.global_divider_color));
                // CardView is a FrameLayout, so the vertical stack of label, field, divider, label
                // and field goes into one LinearLayout that becomes the card's single child.
                LinearLayout lineLayout = new LinearLayout(context);
                lineLayout.setOrientation(LinearLayout.VERTICAL);
                lineLayout.addView(label1);
                lineLayout.addView(et1);
                lineLayout.addView(divider);
                lineLayout.addView(label2);
                lineLayout.addView(et2);
                container.addView(lineLayout);

                // Focus codes 6 and 7; the TextInputWatcher index (0 or 1) tells the form which of
                // its two values to update.
                et1.setOnFocusChangeListener(new FocusChangeListener(6));
                et1.addTextChangedListener(new TextInputWatcher(smsEmailForm, 0));
                et2.setOnFocusChangeListener(new FocusChangeListener(7));
                et2.addTextChangedListener(new TextInputWatcher(smsEmailForm, 1));
                form = smsEmailForm;
                break;
            // Phone-style messenger form: TextForm(0), whereas the URL branch uses TextForm(1).
            // The card holds a label and then a row with a country picker and a number field.
            case "Viber":
            case "Line":
            case "Whatsapp":
                TextForm viberForm = new TextForm(0);
                viberForm.text = "";
                viberForm.rootView = null;
                int margin2b = context.getResources().getDimensionPixelOffset(DimenResources.size_2dp);
                int margin1b = context.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
                int margin2c = context.getResources().getDimensionPixelOffset(DimenResources.size_14dp);
                int margin3b = context.getResources().getDimensionPixelOffset(DimenResources.size_18dp);
                int margin4b = context.getResources().getDimensionPixelOffset(DimenResources.size_10dp);
                int margin5b = context.getResources().getDimensionPixelOffset(DimenResources.size_16dp);
                int margin6b = context.getResources().getDimensionPixelOffset(DimenResources.size_128dp);
                int etHeight = context.getResources().getDimensionPixelOffset(DimenResources.size_48dp);
                int containerHeight = context.getResources().getDimensionPixelOffset(DimenResources.size_245dp);
                int textColorPrimary1 = ContextCompat.getColor(context, ColorResources.theme_text_primary_black);
                int textColorSecondary1 = ContextCompat.getColor(context, ColorResources.theme_text_secondary_black);
                int textColorThird1 = ContextCompat.getColor(context, ColorResources.theme_text_third_black);
                // The card itself becomes rootView, so the host receives the whole built card.
                ViewGroup cardView = createCard(context, margin1b);
                viberForm.rootView = cardView;
                int labelText;
                switch (type) {
                    case "Whatsapp":
                        labelText = StringIds.input_title_whatsapp;
                        break;
                    case "Viber":
                        labelText = StringIds.input_title_viber;
                        break;
                    case "Line":
                        labelText = StringIds.input_title_line;
                        break;
                    default:
                        labelText = StringIds.phone_number;
                }
                TextView phoneLabel = createTextView(context, margin5b, 0, textColorSecondary1, margin2c, labelText);
                // The picker has a fixed 48dp height, while the number field wraps its content, so
                // the picker sets the height of the row.
                CountryCodePicker ccp = new CountryCodePicker(context);
                LinearLayout.LayoutParams ccpParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, etHeight);
                ccpParams.setMargins(0, 0, 0, 0);
                ccp.setLayoutParams(ccpParams);
                // The picker starts on the SIM's country, else the locale's
                Locale locale = Locale.getDefault();
                String country = locale.getCountry();
                // getSimCountryIso returns an empty string when no SIM country is known, and the
                // isEmpty check then keeps the locale's country.
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String simCountry = telephonyManager.getSimCountryIso();
                    if (!TextUtils.isEmpty(simCountry)) {
                        country = simCountry;
                    }
                }
                ccp.setCountryForNameCode(country);
                // Built by hand instead of with createEditText: it has no margins or minimum
                // height, is vertically centered and single-line. Input type 3 is
                // TYPE_CLASS_PHONE.
                EditText phoneEt = new EditText(context);
                viberForm.textInput = phoneEt;
                ViewGroup.MarginLayoutParams phoneEtParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneEtParams.setMargins(0, 0, 0, 0);
                phoneEt.setLayoutParams(phoneEtParams);
                phoneEt.setPadding(0, 0, 0, 0);
                phoneEt.setBackground(null);
                phoneEt.setGravity(Gravity.CENTER_VERTICAL);
                phoneEt.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                phoneEt.setTextColor(textColorPrimary1);
                phoneEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin3b);
                phoneEt.setHint(StringIds.contents_phone);
                phoneEt.setHintTextColor(textColorThird1);
                phoneEt.setInputType(3);
                phoneEt.setSingleLine(true);
                // Horizontal row, inset 16dp on each side, with the picker first and the number
                // field after it, both vertically centered.
                LinearLayout innerLayout = new LinearLayout(context);
                ViewGroup.MarginLayoutParams innerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                innerParams.setMargins(margin5b, 0, margin5b, 0);
                innerLayout.setLayoutParams(innerParams);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setGravity(Gravity.CENTER_VERTICAL);
                innerLayout.addView(ccp);
                innerLayout.addView(phoneEt);
                // The outer column has a fixed 245dp height, so the card keeps that height
                // whatever it contains.
                LinearLayout outerLayout = new LinearLayout(context);
                LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
                outerLayout.setLayoutParams(outerParams);
                outerLayout.setOrientation(LinearLayout.VERTICAL);
                outerLayout.addView(phoneLabel);
                outerLayout.addView(innerLayout);
                cardView.addView(outerLayout);
                phoneEt.setOnFocusChangeListener(new FocusChangeListener(4));
                // The argument order here is code first and form second, the reverse of the other
                // watcher classes in this factory.
                phoneEt.addTextChangedListener(new MultiTextWatcher(0, viberForm));
                form = viberForm;
                break;
            // Starts as a visible network with "WPA" security. The three security labels send
            // indexes 0 to 2 to SecurityTypeClickListener, and the toggle goes to
            // CheckedChangeListener.
            case "Wifi":
                WifiForm wifiForm = new WifiForm();
                wifiForm.ssid = "";
                wifiForm.password = "";
                wifiForm.securityType = "WPA";
                wifiForm.container = null;
                wifiForm.hidden = false;
                View wifiView = LayoutInflater.from(context).inflate(LayoutIds.layout_create_wifi, null, false);
                wifiForm.container = wifiView;
                EditText et1w = wifiView.findViewById(ViewIds.et1);
                wifiForm.input = et1w;
                // The second field is not stored on the form; its text reaches wifiForm only
                // through WifiFieldWatcher index 1.
                EditText et2w = wifiView.findViewById(ViewIds.et2);
                // Each chained assignment stores the view on the form and also keeps it in a local
                // for wiring listeners.
                TextView wsp1 = wifiForm.wpaButton = wifiView.findViewById(ViewIds.wpa_text1);
                TextView wsp2 = wifiForm.wepButton = wifiView.findViewById(ViewIds.wpa_text2);
                TextView wsp3 = wifiForm.nopassButton = wifiView.findViewById(ViewIds.wpa_text3);
                CompoundButton wifiSwitch = wifiView.findViewById(ViewIds.wifi_tog);
                wsp1.setOnClickListener(new SecurityTypeClickListener(wifiForm, 0));
                wsp2.setOnClickListener(new SecurityTypeClickListener(wifiForm, 1));
                wsp3.setOnClickListener(new SecurityTypeClickListener(wifiForm, 2));
                wifiSwitch.setOnCheckedChangeListener(new CheckedChangeListener(wifiForm));
                et1w.setOnFocusChangeListener(new FocusChangeListener(9));
                et1w.addTextChangedListener(new WifiFieldWatcher(wifiForm, 0));
                et2w.setOnFocusChangeListener(new FocusChangeListener(10));
                et2w.addTextChangedListener(new WifiFieldWatcher(wifiForm, 1));
                form = wifiForm;
                break;
            // Seven fields, et1 to et7, each watched by FormTextWatcher with indexes 0 to 6 in
            // that order. Only et1, et2 and et7 are kept on the form (et7 as noteInput), and this
            // branch sets no focus listeners.
            case "Contact":
                VCardForm vcardForm = new VCardForm();
                vcardForm.name = "";
                vcardForm.phone = "";
                vcardForm.email = "";
                vcardForm.organization = "";
                vcardForm.jobTitle = "";
                vcardForm.address = "";
                vcardForm.note = "";
                vcardForm.rootView = null;
                View vcardView = LayoutInflater.from(context).inflate(LayoutIds.layout_create_contact, null, false);
                vcardForm.rootView = vcardView;
                EditText nameEt = vcardForm.nameInput = vcardView.findViewById(ViewIds.et1);
                EditText phoneEt2 = vcardForm.phoneInput = vcardView.findViewById(ViewIds.et2);
                EditText field3Et = vcardView.findViewById(ViewIds.et3);
                EditText field4Et = vcardView.findViewById(ViewIds.et4);
                EditText field5Et = vcardView.findViewById(ViewIds.et5);
                EditText field6Et = vcardView.findViewById(ViewIds.et6);
                EditText emailEt = vcardForm.noteInput = vcardView.findViewById(ViewIds.et7);
                TextView counterView = vcardForm.noteLabel = vcardView.findViewById(ViewIds.text_num);
                // The counter starts hidden but already reads "0/150".
                counterView.setVisibility(View.INVISIBLE);
                counterView.setText("0/150");

                nameEt.addTextChangedListener(new FormTextWatcher(vcardForm, 0));
                phoneEt2.addTextChangedListener(new FormTextWatcher(vcardForm, 1));
                field3Et.addTextChangedListener(new FormTextWatcher(vcardForm, 2));
                field4Et.addTextChangedListener(new FormTextWatcher(vcardForm, 3));
                field5Et.addTextChangedListener(new FormTextWatcher(vcardForm, 4));
                field6Et.addTextChangedListener(new FormTextWatcher(vcardForm, 5));
                emailEt.addTextChangedListener(new FormTextWatcher(vcardForm, 6));
                form = vcardForm;
                break;
            // Event form whose start is now and end is 600000 ms (10 minutes) later. The iCalendar
            // lines and the on-screen texts are built first, and the numeric fields are then
            // parsed back from those texts.
            case "Calendar":
                CalendarForm calendarForm = new CalendarForm();
                calendarForm.title = "";
                calendarForm.location = "";
                calendarForm.description = "";
                calendarForm.date = "";
                calendarForm.time = "";
                calendarForm.prefix = "";
                calendarForm.dateValue = "";
                calendarForm.rootView = null;
                calendarForm.dialog = null;
                calendarForm.confirmDialog = null;
                calendarForm.startYear = 0;
                calendarForm.startMonth = 0;
                calendarForm.startDay = 0;
                calendarForm.startHour = 0;
                calendarForm.startMinute = 0;
                calendarForm.endYear = 0;
                calendarForm.endMonth = 0;
                calendarForm.endDay = 0;
                calendarForm.endHour = 0;
                calendarForm.endMinute = 0;
                View calendarView = LayoutInflater.from(context).inflate(LayoutIds.layout_create_calendar, null, false);
                calendarForm.rootView = calendarView;
                calendarForm.titleInput = calendarView.findViewById(ViewIds.calendar_title_edt);
                calendarForm.locationInput = calendarView.findViewById(ViewIds.calendar_location_edt);
                View startDateLayout = calendarView.findViewById(ViewIds.calendar_start_layout);
                TextView startDateTv = calendarForm.startDateView = calendarView.findViewById(ViewIds.calendar_start_tv);
                TextView startTimeTv = calendarForm.startTimeView = calendarView.findViewById(ViewIds.calendar_start_tv2);
                View endDateLayout = calendarView.findViewById(ViewIds.calendar_end_layout);
                TextView endDateTv = calendarForm.endDateView = calendarView.findViewById(ViewIds.calendar_end_tv);
                TextView endTimeTv = calendarForm.endTimeView = calendarView.findViewById(ViewIds.calendar_end_tv2);
                calendarForm.descriptionInput = calendarView.findViewById(ViewIds.calendar_description_edt);
                TextView calendarCounter = calendarForm.descriptionCounter = calendarView.findViewById(ViewIds.text_num);
                calendarCounter.setVisibility(View.INVISIBLE);
                // Local time with a literal 'T' and no zone suffix, which iCalendar treats as
                // floating time, ended with CRLF as iCalendar lines require. The DTEND line in
                // dateValue uses the same format for now + 10 minutes, so a 23:55 start ends at
                // 00:05 on the next day.
                calendarForm.prefix = "DTSTART:" + DateFormat.format("yyyyMMdd'T'HHmmss", System.currentTimeMillis()) + "\r\n";
                calendarForm.dateValue = "DTEND:" + DateFormat.format("yyyyMMdd'T'HHmmss", System.currentTimeMillis() + 600000) + "\r\n";
                calendarCounter.setText("0/150");
                // Fixed-width displays: MM-dd and HH:mm are always five characters, which the
                // substring positions below depend on.
                startDateTv.setText(DateFormat.format("MM-dd", System.currentTimeMillis()));
                startTimeTv.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
                endDateTv.setText(DateFormat.format("MM-dd", System.currentTimeMillis() + 600000));
                endTimeTv.setText(DateFormat.format("HH:mm", System.currentTimeMillis() + 600000));
                // Seed the numeric date/time fields from the displayed texts
                try {
                    CharSequence startYearStr = DateFormat.format("yyyy", System.currentTimeMillis());
                    CharSequence endYearStr = DateFormat.format("yyyy", System.currentTimeMillis() + 600000);
                    // subSequence(0, length) is the whole string, so this parses the four-digit
                    // year; the end year is taken separately because now + 10 minutes can fall in
                    // the next year.
                    int startYear = Integer.parseInt(startYearStr.subSequence(0, startYearStr.length()).toString());
                    int endYear = Integer.parseInt(endYearStr.subSequence(0, endYearStr.length()).toString());
                    calendarForm.startYear = startYear;

                    calendarForm.endYear = endYear;
                    // Characters 0 to 1 give the first number and 3 to 4 the second, e.g. "07-15"
                    // gives month 7 and day 15, and "09:05" gives hour 9 and minute 5. Months are
                    // therefore 1-based.
                    calendarForm.startMonth = Integer.parseInt(startDateTv.getText().toString().substring(0, 2));
                    calendarForm.startDay = Integer.parseInt(startDateTv.getText().toString().substring(3, 5));
                    calendarForm.startHour = Integer.parseInt(startTimeTv.getText().toString().substring(0, 2));
                    calendarForm.startMinute = Integer.parseInt(startTimeTv.getText().toString().substring(3, 5));
                    calendarForm.endMonth = Integer.parseInt(endDateTv.getText().toString().substring(0, 2));
                    calendarForm.endDay = Integer.parseInt(endDateTv.getText().toString().substring(3, 5));
                    calendarForm.endHour = Integer.parseInt(endTimeTv.getText().toString().substring(0, 2));
                    calendarForm.endMinute = Integer.parseInt(endTimeTv.getText().toString().substring(3, 5));
                } catch (Exception ignored) {
                }

                // Focus codes 1 to 3; EditTextWatcher index 0 is the title, 1 the location and 2
                // the description.
                calendarForm.titleInput.setOnFocusChangeListener(new FocusChangeListener(1));
                calendarForm.titleInput.addTextChangedListener(new EditTextWatcher(calendarForm, 0));
                calendarForm.locationInput.setOnFocusChangeListener(new FocusChangeListener(2));
                calendarForm.locationInput.addTextChangedListener(new EditTextWatcher(calendarForm, 1));
                calendarForm.descriptionInput.setOnFocusChangeListener(new FocusChangeListener(3));
                calendarForm.descriptionInput.addTextChangedListener(new EditTextWatcher(calendarForm, 2));
                // Tapping the start or end row opens a dialog through DialogClickListener with
                // code 1 or 2. The dialog fields start as null and are not filled here.
                startDateLayout.setOnClickListener(new DialogClickListener(calendarForm, 1));
                endDateLayout.setOnClickListener(new DialogClickListener(calendarForm, 2));
                form = calendarForm;
                break;
            default:
                // These are the same nine names that getFormatName returns.
                if (type.equals("Codabar")
                        || type.equals("Code 39")
                        || type.equals("Code 93")
                        || type.equals("Code 128")
                        || type.equals("ITF")
                        || type.equals("EAN-8")
                        || type.equals("UPC-A")
                        || type.equals("UPC-E")
                        || type.equals("EAN-13")) {
                    BarcodeInputItem barcodeForm = new BarcodeInputItem();
                    barcodeForm.content = "";
                    barcodeForm.rootView = null;
                    barcodeForm.codeType = type;
                    View barcodeView = LayoutInflater.from(context).inflate(LayoutIds.layout_create_barcode, null, false);
                    barcodeForm.rootView = barcodeView;
                    TextView titleTv = barcodeView.findViewById(ViewIds.barcode_title);
                    View clearIv = barcodeView.findViewById(ViewIds.barcode_clear);
                    barcodeForm.hintContainer = barcodeView.findViewById(ViewIds.barcode_error_hint);
                    barcodeForm.hintText = barcodeView.findViewById(ViewIds.barcode_error_hint_text);
                    TextView countView = barcodeForm.titleText = barcodeView.findViewById(ViewIds.barcode_text_num);
                    EditText barcodeEt = barcodeForm.inputEdit = barcodeView.findViewById(ViewIds.barcode_edit);
                    // Two-step lookup: the name maps to a code, and the code selects the length,
                    // title, hint, input type and writer. No type maps to code 1.
                    int colonIndex;
                    int maxLen;
                    switch (type) {
                        case "EAN-8":
                            colonIndex = 3;
                            break;
                        case "EAN-13":
                            colonIndex = 2;
                            break;
                        case "Code 39":
                            colonIndex = 0;
                            break;
                        case "UPC-E":
                            colonIndex = 5;
                            break;
                        case "UPC-A":
                            colonIndex = 4;
                            break;
                        case "ITF":
                            colonIndex = 6;
                            break;
                        case "Code 128":
                            colonIndex = 8;
                            break;
                        case "Codabar":
                            colonIndex = 9;
                            break;
                        case "Code 93":
                            colonIndex = 7;
                            break;
                        default:
                            colonIndex = -1;
                    }
                    // Maximum lengths: Code 39 is 43, EAN-13 is 13, EAN-8 and UPC-E are 8, UPC-A
                    // is 12, ITF is 40, Code 93 and Code 128 are 80, and Codabar is 1000. Only the
                    // digit formats (EAN, UPC, ITF) force TYPE_CLASS_NUMBER; the others keep the
                    // layout's input type.
                    switch (colonIndex) {
                        case 0:
                            maxLen = 43;
                            titleTv.setText(StringIds.type_code_39);
                            barcodeEt.setHint(StringIds.hint_code39_93);
                            barcodeForm.writer = new Code39Writer();
                            break;
                        case 2:
                            maxLen = 13;
                            titleTv.setText(StringIds.type_ean_13);
                            barcodeEt.setHint(StringIds.hint_ean_13);
                            barcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            barcodeForm.writer = new EAN13Writer();
                            break;
                        case 3:
                            maxLen = 8;
                            titleTv.setText(StringIds.type_ean_8);
                            barcodeEt.setHint(StringIds.hint_ean_8_upc_e);
                            barcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            barcodeForm.writer = new EAN8Writer();
                            break;
                        case 4:
                            maxLen = 12;
                            titleTv.setText(StringIds.type_upc_a);
                            barcodeEt.setHint(StringIds.hint_upc_a);
                            barcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            barcodeForm.writer = new UpcAWriter();
                            break;
                        case 5:
                            maxLen = 8;
                            titleTv.setText(StringIds.type_upc_e);
                            barcodeEt.setHint(StringIds.hint_ean_8_upc_e);
                            barcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            barcodeForm.writer = new UPCEWriter();
                            break;
                        case 6:
                            maxLen = 40;
                            titleTv.setText(StringIds.type_itf);
                            barcodeEt.setHint(StringIds.hint_itf);
                            barcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            barcodeForm.writer = new ITFWriter();
                            break;
                        case 7:
                            maxLen = 80;
                            titleTv.setText(StringIds.type_code_93);
                            barcodeEt.setHint(StringIds.hint_code39_93);
                            barcodeForm.writer = new Code93Writer();
                            break;
                        case 8:
                            maxLen = 80;
                            titleTv.setText(StringIds.type_code_128);
                            barcodeEt.setHint(StringIds.hint_code128);
                            barcodeForm.writer = new Code128Writer();
                            break;
                        case 9:
                            maxLen = 1000;
                            titleTv.setText(StringIds.type_codabar);
                            barcodeEt.setHint(StringIds.hint_codabar);
                            barcodeForm.writer = new CodaBarWriter();
                            break;
                        default:
                            maxLen = -1;
                    }
                    // The counter is shown from the start with the limit, e.g. "0/13" for EAN-13.
                    // The contact and calendar counters, by contrast, start hidden.
                    barcodeForm.maxLength = maxLen;
                    countView.setVisibility(View.VISIBLE);
                    countView.setText("0/" + maxLen);
                    barcodeEt.setOnFocusChangeListener(new FocusChangeListener(0));
                    // Focus code 0 and the same CounterTextWatcher class as the URL branch, but
                    // with code 0.
                    barcodeEt.addTextChangedListener(new CounterTextWatcher(barcodeForm, clearIv, 0));
                    // The clear icon goes through the shared ClickDispatcher with action 2, while
                    // the URL branch's clear icon uses UrlShortcutClickListener.
                    clearIv.setOnClickListener(new ClickDispatcher(2, barcodeForm));
                    form = barcodeForm;
                } else {
                    // Catch-all for any other type string.
                    form = new SimpleInputForm(context, type);
                }
        }
        // Every branch assigns form, so a call that returns always returns a non-null form.
        return form;
    }

    public abstract boolean isValid();

    public abstract void refresh();

    /**
     * The list is a raw ArrayList, so callers must cast its elements themselves.
     */
    public abstract ArrayList getResults();

    public abstract boolean hasContent();

    public abstract String getText();

    /**
     * The default does nothing, so a subclass that does not override it ignores the call.
     */
    public void onInput(String text) {

    }

    public abstract void clearInput();
}
