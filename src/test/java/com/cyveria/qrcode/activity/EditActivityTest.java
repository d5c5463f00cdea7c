/*
 * Exercises EditActivity along the path a user takes: the guide create button on home, the Text
 * form in InputActivity, then the toolbar's next. It then drives the editor's fragment panels,
 * found by tag. Each panel opens from the EDITTAB-FRAGMENT overview and a list item is clicked.
 * Check commits the choice, while close or back reverts it. The tests read the design after check
 * from getOriginalBean and the in-progress one from getCodeBean. Native graphics and a fixed
 * 400×880 dp screen let the preview be drawn into a bitmap and decoded with zxing. For a free
 * user, VIP items are expected to open a dialog leading to the VIP page, leaving the design
 * unchanged.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.util.CodeRenderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.billing.VipBillingActivity;
import com.cyveria.qrcode.fragment.EditTemplateFragment;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;

import app.ids.StringIds;
import app.ids.ViewIds;

/** The design editor, opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
public class EditActivityTest {

    /**
     * Runs every task due on the main looper; panel switches and list updates are posted there, so
     * most steps idle afterwards.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first EditText in child order, or null if the subtree holds
     * none.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home, the create button, a text typed into the Text form, then the toolbar's next. */
    static EditActivity openEditor(String text) {
        App.instance.userPrefs.setAppOpenCount2(1);
        Intent intent = new Intent(App.instance, MainActivity.class);
        intent.putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        main.findViewById(ViewIds.guide_create_btn).performClick();
        InputActivity input = Robolectric.buildActivity(InputActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // Types into the first EditText under the input container, then idles so the text is
        // processed before next is clicked.
        firstEditText(input.findViewById(ViewIds.input_container)).setText(text);
        idle();
        input.findViewById(ViewIds.toolbar_right_btn).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        idle();
        return edit;
    }

    /**
     * Draws the preview view into an ARGB bitmap of its laid-out size, so the view must already
     * have a non-zero width and height.
     */
    static Bitmap preview(EditActivity edit) {
        View view = edit.binding.codeEdit;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Finds the fragment by tag; if no fragment has that tag, the getView call throws a
     * NullPointerException.
     */
    static View panel(EditActivity edit, String tag) {
        return edit.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Opens a panel from the overview's button, as the user does. */
    static View open(EditActivity edit, int button, String tag) {
        panel(edit, "EDITTAB-FRAGMENT").findViewById(button).performClick();
        idle();
        return panel(edit, tag);
    }

    /**
     * The list is measured at 1080 px wide and at most 2000 px tall, then laid out by hand before
     * the holder is looked up. A position beyond the laid-out rows gives a null holder and a
     * NullPointerException.
     */
    static void clickItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void check(View panel) {
        panel.findViewById(ViewIds.edit_action_check).performClick();
        idle();
    }

    @Test
    public void panelsStyleTheCode() throws Exception {
        EditActivity edit = openEditor("styled in the editor");
        View templates = open(edit, ViewIds.item_edit_btn_template, "TEMPLATE-FRAGMENT");
        EditTemplatePageFragment hot = (EditTemplatePageFragment) ((EditTemplateFragment) edit
                .getSupportFragmentManager().findFragmentByTag("TEMPLATE-FRAGMENT")).pagerAdapter.getItem(0);
        // Template items load asynchronously, so the test waits for the first page's three items
        // before clicking the second; check then commits the design with id 2.
        waitFor(() -> hot.adapter.items.size() == 3);
        clickItem(hot.getView(), ViewIds.recycler_view, 1);
        check(templates);
        assertEquals(2, edit.getOriginalBean().getId());
        View color = open(edit, ViewIds.item_edit_btn_color, "COLOR-FRAGMENT");
        clickItem(color, ViewIds.rv_fore_pure, 1);
        check(color);
        View dots = open(edit, ViewIds.item_edit_btn_dot, "DOTS-FRAGMENT");
        clickItem(dots, ViewIds.recycler_view, 1);
        check(dots);
        View eyes = open(edit, ViewIds.item_edit_btn_eye, "EYES-FRAGMENT");
        clickItem(eyes, ViewIds.recycler_view, 1);
        check(eyes);
        View logo = open(edit, ViewIds.item_edit_btn_logo, "LOGO-FRAGMENT");
        clickItem(logo, ViewIds.recycler_view, 2);
        check(logo);
        View text = open(edit, ViewIds.item_edit_btn_text, "TEXT-FRAGMENT");
        ((EditText) text.findViewById(ViewIds.code_text_edit)).setText("My caption");
        idle();
        check(text);

        CodeBean bean = edit.getOriginalBean();
        // These are the values expected after picking item 1 in the color, dots and eyes panels,
        // item 2 in the logo panel, and after typing the caption.
        assertEquals("#1E88E5", bean.getForeground().getStartColor());
        assertEquals(3, bean.getCodePoint().getType());
        assertEquals("eye/round.png", bean.getCodeEye().getPicName());
        assertEquals("logo/blue.png", bean.getLogo().getPicName());
        assertEquals("My caption", bean.getText().getText());
        assertTrue(panel(edit, "EDITTAB-FRAGMENT").isShown());
        Bitmap preview = preview(edit);
        // After all the styling, the drawn preview must still decode to the encoded text.
        assertEquals("styled in the editor", CodeRenderTest.decode(preview));
        // the same design rendered for saving
        assertEquals("styled in the editor", CodeRenderTest.decode(CodeUtils.renderQrCode("styled in the editor", bean, 1f)));
    }

    /**
     * Polls up to 300 times at 20 ms, about six seconds, idling the main looper on each pass.
     * Unlike FromStart.waitFor, it then asserts that the condition holds.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void closingAPanelRevertsIt() throws Exception {
        EditActivity edit = openEditor("revert me");
        View dots = open(edit, ViewIds.item_edit_btn_dot, "DOTS-FRAGMENT");
        clickItem(dots, ViewIds.recycler_view, 1);
        // Before check, the live bean already shows dot type 3; close brings it back to 2 and
        // shows the overview again.
        assertEquals(3, edit.getCodeBean().getCodePoint().getType());
        dots.findViewById(ViewIds.edit_action_close).performClick();
        idle();
        assertEquals(2, edit.getCodeBean().getCodePoint().getType());
        assertFalse(edit.getSupportFragmentManager().findFragmentByTag("EDITTAB-FRAGMENT").isHidden());
    }

    /**
     * Presses back, then taps the given button on the MaterialDialog that back shows.
     */
    static void backAnswered(EditActivity edit, WhichButton button) {
        edit.onBackPressed();
        idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), button).performClick();
        idle();
    }

    @Test
    public void backRevertsAPanelThenAsksBeforeLeaving() throws Exception {
        EditActivity edit = openEditor("back");
        View dots = open(edit, ViewIds.item_edit_btn_dot, "DOTS-FRAGMENT");
        clickItem(dots, ViewIds.recycler_view, 1);
        // With a panel open, back acts as close: it reverts the dot type and returns to the
        // overview with no dialog.
        edit.onBackPressed();
        idle();
        assertEquals(2, edit.getCodeBean().getCodePoint().getType());
        assertFalse(edit.getSupportFragmentManager().findFragmentByTag("EDITTAB-FRAGMENT").isHidden());
        dots = open(edit, ViewIds.item_edit_btn_dot, "DOTS-FRAGMENT");
        clickItem(dots, ViewIds.recycler_view, 1);
        check(dots);
        // the first button stays, the other quits
        backAnswered(edit, WhichButton.POSITIVE);
        // After a committed change, the positive button keeps the editor open and the negative one
        // finishes it.
        assertFalse(edit.isFinishing());
        backAnswered(edit, WhichButton.NEGATIVE);
        assertTrue(edit.isFinishing());
    }

    /**
     * Expects the latest dialog to be showing and its vip_btn to start an activity. A prefix match
     * on the class name accepts any class named after VipBillingActivity.
     */
    static void vipPageOpens(EditActivity edit) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.vip_btn).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // the VIP page (the variant offered to a new user is one of them)
        assertTrue(next.getComponent().getClassName().startsWith(VipBillingActivity.class.getName()));
    }

    @Test
    public void textTooLongForACodeClosesTheEditorAndSaysSo() throws Exception {
        // 3000 bytes exceed the 2953 that a QR code holds at its largest size and lowest error
        // correction. The editor finishes during setup and shows toast_encode_failed.
        EditActivity edit = openEditor("x".repeat(3000));
        assertTrue(edit.isFinishing());
        assertEquals(edit.getString(StringIds.toast_encode_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipDotOpensTheVipPageForAFreeUser() throws Exception {
        EditActivity edit = openEditor("vip");
        View dots = open(edit, ViewIds.item_edit_btn_dot, "DOTS-FRAGMENT");
        // For a free user, item 2 is a VIP dot: it shows the dialog, and the live design keeps
        // type 2.
        clickItem(dots, ViewIds.recycler_view, 2);
        vipPageOpens(edit);
        assertEquals(2, edit.getCodeBean().getCodePoint().getType());
    }

    @Test
    public void croppedPictureBecomesTheBackground() throws Exception {
        // A 300×200 green PNG in the cache directory is returned as the gallery pick.
        File picked = new File(App.instance.getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity edit = openEditor("cropped background");
        View color = open(edit, ViewIds.item_edit_btn_color, "COLOR-FRAGMENT");
        // The first background-picture item starts a picker for a result; its answer in turn
        // starts EditSelectPicActivity for cropping.
        clickItem(color, ViewIds.rv_back_pic, 0);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(EditSelectPicActivity.class.getName(), crop.getComponent().getClassName());
        EditSelectPicActivity cropper = Robolectric.buildActivity(EditSelectPicActivity.class, crop).setup().get();
        idle();
        Thread.sleep(600);
        cropper.findViewById(ViewIds.toolbar_right_btn).performClick();
        // The cropper finishes asynchronously after Done, so the test polls until it is finishing.
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = shadowOf(cropper).getResultIntent().getData();
        // The returned URI must point at a file that decodes as an image.
        assertNotNull(BitmapFactory.decodeFile(cropped.getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();
        // The live background takes the cropped URI string as its picture name.
        assertEquals(cropped.toString(), edit.getCodeBean().getBackground().getPicName());
        // a picture of one's own is a VIP item
        check(color);
        vipPageOpens(edit);
    }

}
