/*
 * Loads the QR-code styling resources for the app. It copies asset folders into the app's files
 * directory and parses the JSON template lists found under template/ paths, using
 * FileUtil.readText and Gson. It also draws gradient squares and loads template bitmaps and GIFs.
 * Template images are looked up first in assets, then under filesDir/template/, and in some
 * loaders finally as a content URI. Every method catches its own exceptions and returns null, or
 * does nothing, on failure, so callers must handle null results.
 */
package com.cyveria.qrcode.manager;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.LocaleUtil;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.model.IdConfigBean;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.model.TabListConfigBean;
import com.cyveria.qrcode.util.FileUtil;
import com.cyveria.qrcode.util.QrCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public final class ResManager {

    /**
     * Shared instance, created eagerly when the class loads and returned by getInstance. The
     * constructor is public, so other instances can still be made.
     */
    public static ResManager instance = new ResManager();

    public ResManager() {
        new HashMap<>();
    }

    public static ResManager getInstance() {
        return instance;
    }

    /**
     * Copies each entry listed under the asset folder path into filesDir/path, skipping names
     * already present so earlier copies are kept. The target is built as path + name with no
     * separator, so path must end in "/": "template/" with "a.png" gives template/a.png, but
     * "template" would give templatea.png outside the created folder.
     */
    public final void copyAssets(String path) {
        AssetManager am = App.instance.getAssets();
        try {
            File files = new File(App.getInstance().getFilesDir() + File.separator + path);
            if (!files.exists()) {
                files.mkdirs();
            }
            String[] audios = am.list(path);
            // AssetManager.list returns one level of names. An entry that cannot be opened as a
            // stream, such as a subfolder, throws inside the inner try, and its newly created file
            // is deleted.
            for (int i = 0; i < audios.length; i++) {
                String music = audios[i];
                InputStream is = null;
                OutputStream os = null;
                File out = null;
                try {
                    out = new File(App.getInstance().getFilesDir() + File.separator
                            + path + music);
                    if (!out.exists()) {
                        // The empty file is created before the copy. On failure the catch deletes
                        // it, so the next run does not see a half-written file as already copied.
                        out.createNewFile();
                        is = am.open(path + music);
                        os = new FileOutputStream(out);
                        int len = -1;
                        byte[] buf = new byte[4096];
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                        is.close();
                        os.close();

                    }

                } catch (Exception e) {
                    // Removes the partial file so the exists() check above retries the copy next
                    // time.
                    if (out != null) {
                        out.delete();
                    }
                } finally {
                    // Covers the failure path, where the streams were opened but the copy threw
                    // before the closes inside the try.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Renders a sample code in the bean's style and saves it as the cover image, only when no
     * cover file exists yet. The name is the frame's cover if that is non-empty, else the id: id
     * 12 with no frame gives filesDir/cover/12.png. This rule must stay in step with getCoverFile.
     */
    public final void generateCover(CodeBean data) {
        if (data == null) {
            return;
        }
        try {
            String cover = data.getId() + "";
            if (data.getFrame() != null && !TextUtils.isEmpty(data.getFrame().getCover())) {
                cover = data.getFrame().getCover();
            }
            File file = new File(App.instance.getFilesDir() + File.separator + "cover/" + cover + ".png");
            if (!file.exists()) {
                // create new cover
                String content;
                // vCard templates get a sample contact card so the preview shows that layout. All
                // others get a fixed text.
                if (data.getVCard() != null && data.getVCard().isVcard()) {
                    content = "BEGIN:VCARD\n" +
                            "VERSION:3.0\n" +
                            "N:QR Code Generator\n" +
                            "TEL:XXX-XXX-XXXX\n" +
                            "EMAIL:qrcode@mail.example\n" +
                            "ADR:No.2333, QR Code Avenue, Generator City\n" +
                            "ORG:QR Code Generator Co., Ltd.\n" +
                            "END:VCARD";
                } else {
                    content = "Please give us 5 stars!";
                }
                // Errors from rendering or saving are swallowed. If no file was written, the next
                // call tries again, because the exists() check still fails.
                Bitmap cb = QrCodeUtil.createCodeBitmap(content, data, 0.6f);
                FileUtil.saveCover(cb, cover);
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Same naming rule as generateCover, but it neither checks that the file exists nor guards
     * against null data, which throws here.
     */
    public final File getCoverFile(CodeBean data) {
        String cover = data.getId() + "";
        if (data.getFrame() != null && !TextUtils.isEmpty(data.getFrame().getCover())) {
            cover = data.getFrame().getCover();
        }
        return new File(App.instance.getFilesDir() + File.separator + "cover/" + cover + ".png");
    }

    /**
     * Tries three sources in order: asset template/name, then filesDir/template/name, then name
     * parsed as a content URI. Each step runs only if the previous one produced nothing. It
     * returns null when all three fail or name is empty.
     */
    public final GifDrawable loadGifTemplate(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        GifDrawable gifDrawable = null;
        AssetManager am = App.instance.getAssets();
        try { // from assets
            InputStream is = am.open("template/" + name);
            gifDrawable = new GifDrawable(is);
        } catch (Exception e) {
        }

        if (gifDrawable == null) {
            try { // from files
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if (file.exists()) {
                    gifDrawable = new GifDrawable(file);
                }
            } catch (Exception e) {
            }
        }

        if (gifDrawable == null) {
            try {
                // Reached for names such as picked-image URIs. A plain file name parses to a URI
                // that the resolver fails to open, and that failure is swallowed.
                Uri uri = Uri.parse(name);
                gifDrawable = new GifDrawable(App.instance.getContentResolver(), uri);
            } catch (Exception e) {
            }
        }
        return gifDrawable;
    }

    /**
     * Draws a width × width square filled with the bean's gradient. Colours are taken in start,
     * mid, end order, skipping empty ones: start "#FF0000" with end "#0000FF" gives a two-colour
     * gradient. A colour string Color.parseColor rejects, or a width of 0 that createBitmap
     * rejects, makes the method return null.
     */
    public final Bitmap createGradientBitmap(CodeForeBean gradient, int width) {
        if (gradient == null) {
            return null;
        }
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setSize(width, width);
            List<Integer> colorList = new ArrayList<Integer>();
            if (!TextUtils.isEmpty(gradient.getStartColor())) {
                colorList.add(Color.parseColor(gradient.getStartColor()));
            }
            if (!TextUtils.isEmpty(gradient.getMidColor())) {
                colorList.add(Color.parseColor(gradient.getMidColor()));
            }
            if (!TextUtils.isEmpty(gradient.getEndColor())) {
                colorList.add(Color.parseColor(gradient.getEndColor()));
            }
            int[] colors = new int[colorList.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = colorList.get(i);
            }
            gd.setColors(colors);

            // Type 2 selects radial. Null or any other value selects linear. The variable is then
            // reused to hold the GradientDrawable constant.
            int type = gradient.getType() == null ? 1 : gradient.getType();
            if (type == 2) {
                type = GradientDrawable.RADIAL_GRADIENT;
            } else {
                type = GradientDrawable.LINEAR_GRADIENT;
            }
            gd.setGradientType(type);

            if (type == GradientDrawable.LINEAR_GRADIENT) {
                int angle = gradient.getAngle() == null ? 0 : gradient.getAngle();
                // Only exact multiples of 45 after the modulo get a matching orientation. An angle
                // of 405 becomes 45 (bottom-left to top-right). Both 30 and -45 (Java's % keeps
                // the sign) fall to the default left-to-right. Angles run counterclockwise, so 90
                // is bottom-to-top.
                angle = angle % 360;
                Orientation orientation;
                switch (angle) {
                    case 0:
                        orientation = Orientation.LEFT_RIGHT;
                        break;
                    case 45:
                        orientation = Orientation.BL_TR;
                        break;
                    case 90:
                        orientation = Orientation.BOTTOM_TOP;
                        break;
                    case 135:
                        orientation = Orientation.BR_TL;
                        break;
                    case 180:
                        orientation = Orientation.RIGHT_LEFT;
                        break;
                    case 225:
                        orientation = Orientation.TR_BL;
                        break;
                    case 270:
                        orientation = Orientation.TOP_BOTTOM;
                        break;
                    case 315:
                        orientation = Orientation.TL_BR;
                        break;
                    default:
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;
                }
                gd.setOrientation(orientation);
            } else {
                // RADIAL_GRADIENT
                gd.setGradientRadius(width * 0.625f);
            }

            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setSize only sets the intrinsic size. draw() uses the bounds, which start empty, so
            // without this line nothing would be painted.
            gd.setBounds(0, 0, width, width);
            gd.draw(canvas);
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Looks in assets, then filesDir/template/, with no URI step. decodeStream returns null for
     * data it cannot decode, and that case also falls through to the file lookup.
     */
    public final Bitmap loadTemplateBitmap(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Bitmap bitmap = null;
        AssetManager am = App.instance.getAssets();
        try { // from assets
            InputStream is = am.open("template/" + name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }

        if (bitmap == null) {
            try { // from files
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    /**
     * Same as loadTemplateBitmap plus a final content-URI attempt. try-with-resources closes the
     * URI stream even if decoding throws.
     */
    public final Bitmap loadTemplateBitmapWithUri(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Bitmap bitmap = null;
        AssetManager am = App.instance.getAssets();
        try { // from assets
            InputStream is = am.open("template/" + name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }

        if (bitmap == null) {
            try { // from files
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }

        if (bitmap == null) {
            try {
                Uri uri = Uri.parse(name);
                try (InputStream uriIs = App.instance.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(uriIs);
                }
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    /**
     * Parses the background colour list from its JSON array. A missing file or bad JSON yields
     * null, since Gson returns null for null input and parse errors are caught.
     */
    public final List<CodeBackBean> getBackColors() {
        try {
            String json = FileUtil.readText("template/back_color.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> colorList = gson.fromJson(json, t);

            return colorList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Background picture list, parsed the same way into CodeBackBean items as the colour list.
     */
    public final List<CodeBackBean> getBackPics() {
        try {
            String json = FileUtil.readText("template/back_pic.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> picList = gson.fromJson(json, t);

            return picList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Dot-style list for the code modules. It returns null on any read or parse failure.
     */
    public final List<CodePointBean> getCodePoints() {
        try {
            String json = FileUtil.readText("template/code_point.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodePointBean>>() {
            }.getType();
            List<CodePointBean> codePointList = gson.fromJson(json, t);
            return codePointList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Eye-style list. It returns null on any read or parse failure.
     */
    public final List<CodeEyeBean> getEyePics() {
        try {
            String json = FileUtil.readText("template/eye_pic.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeEyeBean>>() {
            }.getType();
            List<CodeEyeBean> eyeList = gson.fromJson(json, t);
            return eyeList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * First set of foreground gradients. The second set lives in a separate file and loader, and
     * both parse into CodeForeBean.
     */
    public final List<CodeForeBean> getForeGradients1() {
        try {
            String json = FileUtil.readText("template/fore_gradient1.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> gradientList1 = gson.fromJson(json, t);
            return gradientList1;
        } catch (Exception e1) {
        }
        return null;
    }

    public final List<CodeForeBean> getForeGradients2() {
        try {
            String json = FileUtil.readText("template/fore_gradient2.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> gradientList2 = gson.fromJson(json, t);
            return gradientList2;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Foreground picture entries. Each loader here builds its own Gson and TypeToken per call, and
     * nothing is cached between calls.
     */
    public final List<CodeForeBean> getForePics() {
        try {
            String json = FileUtil.readText("template/fore_pic.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> foreList = gson.fromJson(json, t);
            return foreList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Plain-colour foreground entries, parsed like the other CodeForeBean lists.
     */
    public final List<CodeForeBean> getForePures() {
        try {
            String json = FileUtil.readText("template/fore_pure.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> foreList = gson.fromJson(json, t);
            return foreList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Logo list. It returns null on any read or parse failure.
     */
    public final List<CodeLogoBean> getLogos() {
        try {
            String json = FileUtil.readText("template/logo.json");

            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeLogoBean>>() {
            }.getType();
            List<CodeLogoBean> logoList = gson.fromJson(json, t);
            return logoList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Reads the tab list for the current language, e.g. language "EN" reads
     * template/tab/tab_en.json. It falls back to tab.json when readText returns null. The JSON
     * root is an object whose list is returned. If both files are missing, the parsed root is
     * null, the getList call throws, and the method returns null.
     */
    public final List<TabConfigBean> getTabConfigs() {
        try {
            String fileName = "template/tab/tab_" + LocaleUtil.getLanguage(App.instance).toLowerCase() + ".json";
            String json = FileUtil.readText(fileName);
            if (json == null) {
                fileName = "template/tab/tab.json";
                json = FileUtil.readText(fileName);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<TabListConfigBean>() {
            }.getType();
            TabListConfigBean listConfigBean = gson.fromJson(json, type);
            List<TabConfigBean> tabList = listConfigBean.getList();
            return tabList;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Loads template/<id>/data.json for each id in order and overwrites the parsed bean's id with
     * the configured one. Ids whose data parses to null are skipped, so the result can be shorter
     * than the input. Null input gives null and an empty list gives an empty list. One parse
     * exception discards the whole result and returns null.
     */
    public final List<CodeBean> getCodeBeansByIds(ArrayList<IdConfigBean> idConfig) {
        try {
            List<CodeBean> list = new ArrayList<CodeBean>();
            if (idConfig == null) {
                return null;
            }
            for (int i = 0; i < idConfig.size(); i++) {
                long id = idConfig.get(i).getId();
                String fileName = "template/" + id + "/data.json";
                String json = FileUtil.readText(fileName);
                Gson gson = new Gson();
                Type t = new TypeToken<CodeBean>() {
                }.getType();
                CodeBean code = gson.fromJson(json, t);
                if (code != null) {
                    code.setId(id);
                    list.add(code);
                }
            }
            return list;
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Reads a localised index of partial beans (template_id_<lang>.json, else template_id.json).
     * It then loads each entry's template/<id>/data.json and passes the parsed bean to that
     * entry's copy, keeping the index order. A missing index makes idList null, so size() throws
     * and null is returned. Any per-entry exception also discards the whole list.
     */
    public final List<CodeBean> getTemplateCodes() {
        try {
            String fileName = "template/template_id_" + LocaleUtil.getLanguage(App.instance).toLowerCase() + ".json";
            String json = FileUtil.readText(fileName);
            if (json == null) {
                fileName = "template/template_id.json";
                json = FileUtil.readText(fileName);
            }
            Gson gson = new Gson();
            Type t = new TypeToken<List<CodeBean>>() {
            }.getType();
            List<CodeBean> idList = gson.fromJson(json, t);
            for (int i = 0; i < idList.size(); i++) {
                CodeBean code = idList.get(i);
                String fileName2 = "template/" + code.getId() + "/data.json";
                String json2 = FileUtil.readText(fileName2);
                Gson gson2 = new Gson();
                Type t2 = new TypeToken<CodeBean>() {
                }.getType();
                CodeBean dataCode = gson2.fromJson(json2, t2);
                code.copy(dataCode);
            }
            return idList;
        } catch (Exception e1) {
        }
        return null;
    }

}
