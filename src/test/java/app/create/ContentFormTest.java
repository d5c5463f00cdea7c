package app.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.cyveria.qrcode.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ids.ViewIds;

/**
 * ContentForm.createForm builds each type's form (issue 11): typing into its fields reaches the
 * form's own fields, the toolbar callback hears whether the form can go on, and getText gives the
 * encoded content.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFormTest {

    /** A bare host for the forms. */
    public static class HostActivity extends BaseActivity {
        @Override
        public int getResID() {
            return 0;
        }

        @Override
        public void initView(View rootView) {
        }
    }

    private static HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).get();
    }

    private static List<Boolean> watch(ContentForm form) {
        List<Boolean> states = new ArrayList<>();
        form.presenter = states::add;
        return states;
    }

    private static EditText field(ContentForm form, int id) {
        return ((View) form.getResults().get(0)).findViewById(id);
    }

    @Test
    public void wifiFormTypedIntoGivesWifiText() {
        ContentForm form = ContentForm.createForm(host(), "Wifi");
        List<Boolean> states = watch(form);
        field(form, ViewIds.et1).setText("Home");
        field(form, ViewIds.et2).setText("secret");
        assertTrue(states.get(states.size() - 1));
        assertTrue(form.hasContent());
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", form.getText());
    }

    @Test
    public void contactFormNeedsNameAndPhone() {
        ContentForm form = ContentForm.createForm(host(), "Contact");
        List<Boolean> states = watch(form);
        field(form, ViewIds.et1).setText("Ann Lee");
        assertFalse(states.get(states.size() - 1));
        field(form, ViewIds.et2).setText("+15551234");
        assertTrue(states.get(states.size() - 1));
        assertTrue(form.getText().contains("N:Ann Lee\nTEL:+15551234\n"));
    }

    @Test
    public void urlFormAddsScheme() {
        ContentForm form = ContentForm.createForm(host(), "Url");
        List<Boolean> states = watch(form);
        field(form, ViewIds.et1).setText("example.com");
        assertTrue(states.get(states.size() - 1));
        assertEquals("http://example.com", form.getText());
    }

    @Test
    public void smsFormBuildsSmsto() {
        ContentForm form = ContentForm.createForm(host(), "Sms");
        List<Boolean> states = watch(form);
        SmsEmailForm sms = (SmsEmailForm) form;
        sms.firstInput.setText("5551234");
        sms.secondInput.setText("hi");
        assertTrue(states.get(states.size() - 1));
        assertEquals("smsto:5551234:hi", form.getText());
    }
}
