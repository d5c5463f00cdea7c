/*
 * Robolectric tests follow a design from the editor's save button to the result screen and beyond.
 * They check the PNG or GIF written to the gallery, the cover file recorded in the code's frame,
 * the stored history row, sharing through a chooser, saving as a template, and placing the code on
 * a picked photo. The package-visible static helpers save, created, installShareTarget and
 * sharedPicture build on EditActivityTest's openEditor, waitFor and idle. The picture checks
 * mostly read the text back with CodeRenderTest.decode instead of comparing pixels. A share test
 * calls installShareTarget before its share click, and sharedPicture then reads the next started
 * intent.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.util.CodeRenderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import java.util.List;
import java.util.concurrent.Executors;

import android.view.View;

import app.ids.ViewIds;
import gif.GifDecoder;
import pl.droidsonroids.gif.GifDrawable;
import database.AppDatabase;

/** Saving a design and the result screen, from the editor the create screen opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
public class EditResultTest {

    /**
     * Opens the editor on the given text and saves it in one step; the overload below does the
     * work.
     */
    static EditResultActivity save(String text) throws Exception {
        return save(EditActivityTest.openEditor(text));
    }

    /**
     * The toolbar's right button starts the save, but Robolectric does not launch the next screen
     * itself. So the helper waits for the started intent, checks that it targets
     * EditResultActivity, and builds that activity from the same intent so it receives the
     * editor's extras. idle() then runs the result screen's posted work before the caller inspects
     * it.
     */
    static EditResultActivity save(EditActivity edit) throws Exception {
        edit.findViewById(ViewIds.toolbar_right_btn).performClick();
        // The started intent is not there right after the click, so it is polled for before being
        // taken off the queue.
        EditActivityTest.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditResultActivity.class.getName(), next.getComponent().getClassName());
        EditResultActivity result = Robolectric.buildActivity(EditResultActivity.class, next).setup().get();
        EditActivityTest.idle();
        return result;
    }

    /**
     * Reads the created-code rows on a separate thread and blocks on the Future's get, which
     * rethrows any query failure wrapped in an ExecutionException.
     */
    static List<History> created() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                AppDatabase.getInstance().historyRepository.getGenerateSync()).get();
    }

    @Test
    public void saveWritesGalleryCopyAndCoverIntoTheCreatedHistory() throws Exception {
        // the gallery's first new picture
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The shadow resolver keeps no written bytes by itself, so a stream registered for the
        // images URI with id 1 captures the PNG the save writes.
        shadowOf(App.instance.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        EditResultActivity result = save("saved code");
        // The first insert must target external images, which ties the captured bytes to the
        // save's gallery entry.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(App.instance.getContentResolver()).getInsertStatements().get(0).getUri());
        byte[] png = gallery.toByteArray();
        assertEquals("saved code", CodeRenderTest.decode(BitmapFactory.decodeByteArray(png, 0, png.length)));
        // The cover is kept as a URI string; its path names a local file that must decode to the
        // same text as the gallery copy.
        Uri cover = Uri.parse(result.getCodeBean().getFrame().getCover());
        assertEquals("saved code", CodeRenderTest.decode(BitmapFactory.decodeFile(cover.getPath())));
        // The preview image and the history id are both filled in later, so each is polled; an id
        // above zero means the insert has returned.
        EditActivityTest.waitFor(() -> result.getBinding().viewcodeImgContent.getDrawable() != null);
        EditActivityTest.waitFor(() -> result.getHistory().getId() > 0);
        // Exactly one created row holding the raw text shows that the save inserted once.
        List<History> created = created();
        assertEquals(1, created.size());
        assertEquals("saved code", created.get(0).getRawText());
    }

    @Test
    public void gifBackgroundSavesAGifCoverAndGalleryCopy() throws Exception {
        // The same URI gets both an output stream and an input supplier, so whatever the save
        // writes there can be read back. The supplier wraps the buffer's current bytes each time
        // it is called.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        Uri first = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(App.instance.getContentResolver()).registerOutputStream(first, gallery);
        shadowOf(App.instance.getContentResolver()).registerInputStreamSupplier(first,
                () -> new ByteArrayInputStream(gallery.toByteArray()));
        EditActivity edit = EditActivityTest.openEditor("gif code");
        // Opens the colour panel, picks item 3 of the background picture list and confirms; the
        // check that follows requires that item to be animated.
        View color = EditActivityTest.open(edit, ViewIds.item_edit_btn_color, "COLOR-FRAGMENT");
        EditActivityTest.clickItem(color, ViewIds.rv_back_pic, 3);
        EditActivityTest.check(color);
        assertTrue(edit.binding.codeGif.getDrawable() instanceof GifDrawable);
        EditResultActivity result = save(edit);
        // the gallery copy: the code over each of the background's two frames
        GifDecoder decoder = new GifDecoder();
        // The gallery copy must parse as a GIF with two frames, and each frame must still decode
        // to the text.
        assertEquals(GifDecoder.STATUS_OK, decoder.read(new ByteArrayInputStream(gallery.toByteArray())));
        assertEquals(2, decoder.getFrames().size());
        for (GifDecoder.GifFrame frame : decoder.getFrames()) {
            assertEquals("gif code", CodeRenderTest.decode(frame.bitmap));
        }
        assertTrue(result.getCodeBean().getFrame().isGif());
        // With a GIF cover, the add-to-picture button is hidden.
        assertEquals(View.GONE, result.findViewById(ViewIds.viewcode_add_btn).getVisibility());
        String cover = Uri.parse(result.getCodeBean().getFrame().getCover()).getPath();
        assertTrue(cover.endsWith(".gif"));
        // The cover file is a .gif whose frame count matches the gallery copy.
        assertEquals(2, new GifDrawable(new File(cover)).getNumberOfFrames());
    }

    /** A share target, so that the share intent resolves. */
    static void installShareTarget() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives a test's own directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes FileProvider build its roots again, from this test's directories,
        // the next time it is asked for one.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers an activity that accepts ACTION_SEND of any image type in the default
        // category, so the app's share intent has a match.
        ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
        ShadowPackageManager pm = shadowOf(App.instance.getPackageManager());
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed-type failure becomes an unchecked test failure instead of a checked
            // exception the callers would have to declare.
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(target, filter);
    }

    /** The chooser's inner ACTION_SEND and the picture it carries. */
    static Bitmap sharedPicture() throws Exception {
        // Takes the next started intent, unwraps the chooser's EXTRA_INTENT and its EXTRA_STREAM
        // URI, requires the app's FileProvider authority, and decodes the image the content
        // resolver serves for that URI.
        Intent chooser = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyveria.qrcode.fileprovider", stream.getAuthority());
        try (InputStream in = App.instance.getContentResolver().openInputStream(stream)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void shareSendsTheCoverAndSaveAsTemplateMakesAFavourite() throws Exception {
        installShareTarget();
        EditResultActivity result = save("shared code");
        // The share button sends the cover through the chooser, and the shared picture must decode
        // to the saved text.
        result.findViewById(ViewIds.viewcode_share_btn).performClick();
        assertEquals("shared code", CodeRenderTest.decode(sharedPicture()));

        // The template click is made only once the history row has an id.
        EditActivityTest.waitFor(() -> result.getHistory().getId() > 0);
        result.findViewById(ViewIds.viewcode_btn).performClick();
        // The favourite flag appears later, so the first created row is polled until its favType
        // reads 1. A failed read is rethrown unchecked inside the poll.
        EditActivityTest.waitFor(() -> {
            try {
                return created().get(0).getFavType() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void addToPictureSharesTheComposite() throws Exception {
        installShareTarget();
        // after the save, which empties the cache
        EditResultActivity result = save("on a picture");
        // A solid blue 600 by 600 PNG in the cache dir is the photo the picker hands back.
        File photo = new File(App.instance.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add button starts a picker. The test answers that intent with RESULT_OK and the
        // photo's file URI, which must make the result screen open EditResultSelectPicActivity.
        result.findViewById(ViewIds.viewcode_add_btn).performClick();
        Intent pick = shadowOf(result).getNextStartedActivity();
        shadowOf(result).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(EditResultSelectPicActivity.class.getName(), next.getComponent().getClassName());
        EditResultSelectPicActivity editor = Robolectric.buildActivity(EditResultSelectPicActivity.class, next).setup().get();
        EditActivityTest.idle();
        // A fixed wait comes before the check button is required to show.
        Thread.sleep(600);
        FromStart.assertShows(editor.findViewById(ViewIds.toolbar_right_btn_check));
        editor.findViewById(ViewIds.toolbar_right_btn_check).performClick();
        EditActivityTest.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditResultShowPicActivity.class.getName(), shown.getComponent().getClassName());
        EditResultShowPicActivity show = Robolectric.buildActivity(EditResultShowPicActivity.class, shown).setup().get();
        EditActivityTest.idle();
        // The show screen's share button sends the composite through the same chooser path that
        // sharedPicture reads.
        show.findViewById(ViewIds.btn_share).performClick();
        Bitmap composite = sharedPicture();
        // the photo with the code layer over it
        assertEquals(Color.BLUE, composite.getPixel(2, composite.getHeight() / 2));
        assertEquals("on a picture", CodeRenderTest.decode(composite));
    }
}
