/*
 * Builds the result screen for an SMS code and the plain text that sharing and copying use.
 * createContentViews makes three labeled text views, for the numbers, the subject and the body.
 * createButtons makes three buttons bound to SmsActionListener codes 0 to 2. getDisplay repeats
 * the same three labeled parts as plain text joined by line breaks. Numbers are formatted with
 * PhoneNumberUtils in both places, and labels come from the application's resources through
 * App.instance.
 */
package app.scan.result;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.ScanResultActivity;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class SmsResultHandler extends ResultHandler {
    public static final int[] buttonTextIds = {
            StringIds.scan_result_btn_share,
            StringIds.scan_result_btn_copy,
            StringIds.scan_result_btn_send_sms
    };
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_send_sms
    };

    @Override
    public final ArrayList createContentViews(ScanResultActivity activity) {
        int mainresult_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int mainresult_textpadding = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int mainresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        int subresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        // Subject first, body second; the two are read back below as fields[0] and fields[1].
        String[] fields = {
                ((SMSParsedResult) this.result).getSubject(),
                ((SMSParsedResult) this.result).getBody()};
        String[] numbers = ((SMSParsedResult) this.result).getNumbers();
        String[] names = new String[numbers.length];
        // Only the copies shown on screen are formatted; the numbers in the parsed result stay as
        // scanned.
        for (int i = 0; i < numbers.length; i++) {
            String number = numbers[i];
            String formattedNumber = PhoneNumberUtils.formatNumber(number);
            names[i] = formattedNumber;
        }
        // Labels are read through App.instance rather than the activity; the subject and body
        // labels reuse the email result strings.
        String numbers_key = App.instance.getResources().getString(StringIds.scan_result_contact_phone);
        String subject_key = App.instance.getResources().getString(StringIds.scan_result_email_subject);
        String body_key = App.instance.getResources().getString(StringIds.scan_result_email_body);
        // The array overload of maybeAppend takes all formatted numbers under one label; subject
        // and body use the single-string overload with the same two colors.
        SpannableString mainresult_numbers_content = ResultHandler.maybeAppend(numbers_key, names, mainresult_textcolor, subresult_textcolor);
        SpannableString mainresult_subject_content = ResultHandler.maybeAppend(subject_key, fields[0], mainresult_textcolor, subresult_textcolor);
        SpannableString mainresult_body_content = ResultHandler.maybeAppend(body_key, fields[1], mainresult_textcolor, subresult_textcolor);

        ArrayList<TextView> views = new ArrayList<TextView>();
        // All three views share one text size, padding and color, and go into the list in the
        // order numbers, subject, body.
        ResultHandler.getTextView(activity, mainresult_textsize, mainresult_textpadding, mainresult_textcolor, mainresult_numbers_content, views);
        ResultHandler.getTextView(activity, mainresult_textsize, mainresult_textpadding, mainresult_textcolor, mainresult_subject_content, views);
        ResultHandler.getTextView(activity, mainresult_textsize, mainresult_textpadding, mainresult_textcolor, mainresult_body_content, views);
        return views;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        int button_width = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int button_height = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int button_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int button_icon_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int button_text_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int button_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();
        // Each call appends its button to views, so the buttons keep array order.
        View button_r1_c1 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[0], buttonTextIds[0], views);
        View button_r1_c2 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[1], buttonTextIds[1], views);
        View button_r1_c3 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[2], buttonTextIds[2], views);
        button_r1_c1.setOnClickListener(new SmsActionListener(this, 0));
        button_r1_c2.setOnClickListener(new SmsActionListener(this, 1));
        // SmsActionListener treats code 2, like any code other than 0 and 1, as send SMS.
        button_r1_c3.setOnClickListener(new SmsActionListener(this, 2));
        return views;
    }

    @Override
    public final String getDisplay() {
        // Reading labels through App.instance means this text can be built without the activity.
        String sms_phones_key = App.instance.getResources().getString(StringIds.scan_result_contact_phone);
        String sms_subject_key = App.instance.getResources().getString(StringIds.scan_result_email_subject);
        String sms_body_key = App.instance.getResources().getString(StringIds.scan_result_email_body);
        SMSParsedResult smsResult = (SMSParsedResult) this.result;
        String[] rawNumbers = smsResult.getNumbers();
        String[] formattedNumbers = new String[rawNumbers.length];
        for (int i = 0; i < rawNumbers.length; i++) {
            formattedNumbers[i] = PhoneNumberUtils.formatNumber(rawNumbers[i]);
        }
        // 50 is only a starting capacity; the builder grows as parts are appended.
        StringBuilder result = new StringBuilder(50);
        // zxing's ParsedResult.maybeAppend skips a null or empty string and puts a newline before
        // every part after the first, so a result with numbers and body but no subject gives
        // exactly two lines.
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(sms_phones_key, formattedNumbers), result);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(sms_subject_key, smsResult.getSubject()), result);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(sms_body_key, smsResult.getBody()), result);
        return result.toString();
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_sms;
    }

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_sms;
    }

    public SmsResultHandler(final Activity activity, final ParsedResult result) {
        super(activity, result);
    }
}
