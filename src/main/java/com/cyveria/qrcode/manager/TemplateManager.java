/*
 * Reads the template catalogue shipped in the app's assets and turns it into model beans and
 * images. The JSON lists under template/ are parsed with Gson, and for tabs and template ids a
 * file named by the lowercased country code is tried before the shared one. The JSON loaders catch
 * every exception and return null. Image loaders look in assets first, then under the app's files
 * directory, and the two URI variants finally treat the string as a content URI. Cover PNGs live
 * in files/cover, named by the frame cover or the id. saveCoverIfMissing renders them once, and
 * getCoverFile derives the same path.
 */
package com.cyveria.qrcode.manager;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.model.IdConfigBean;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.model.TabListConfigBean;
import com.cyveria.qrcode.util.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public final class TemplateManager {
    public static final TemplateManager instance;

    static {
        instance = new TemplateManager();
        new HashMap<>();
    }

    public static TemplateManager getInstance() {
        return instance;
    }

    // Copies every asset of the given folder into the app's files directory, skipping files that already exist
    public static void copyAssets(String dir) {
        AssetManager assets = App.instance.getAssets();
        try {
            File folder = new File(App.instance.getFilesDir() + File.separator + dir);
            // The destination folder is created before any file is copied into it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String[] names = assets.list(dir);
            InputStream in = null;
            OutputStream out = null;
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                try {
                    File target = new File(App.instance.getFilesDir() + File.separator + dir + name);
                    // Existing targets are left untouched, so repeated calls copy only files that
                    // are still missing.
                    if (!target.exists()) {
                        target.createNewFile();
                        in = assets.open(dir + name);
                        out = new FileOutputStream(target);
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        in.close();
                        out.close();
                    }
                } catch (Exception e) {
                    // A failed copy deletes the partly written file, so a later call sees it as
                    // missing and tries again.
                    new File(App.instance.getFilesDir() + File.separator + dir + name).delete();
                } finally {
                    // Closes the streams again in case the exception came before the explicit
                    // closes. Close errors are ignored.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static ArrayList loadTemplateCodes(ArrayList<IdConfigBean> arrayList) {
        try {
            ArrayList list = new ArrayList();
            // Null input gives null, and so does any exception. Entries whose data.json parses to
            // null are left out, so the result can be shorter than the input.
            if (arrayList == null) {
                return null;
            }
            for (int i = 0; i < arrayList.size(); i++) {
                long id = arrayList.get(i).getId();
                // For ids [3, 7] this reads template/3/data.json and then template/7/data.json.
                String data = CodeUtils.readAssetText("template/" + id + "/data.json");
                CodeBean codeBean = new Gson().fromJson(data, new TypeToken<CodeBean>() {
                }.getType());
                if (codeBean != null) {
                    // The id comes from the input entry, not from data.json.
                    codeBean.setId(id);
                    list.add(codeBean);
                }
            }
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadTemplateIds() {
        try {
            // The lowercased code picks the per-country file; for example "US" gives
            // template/template_id_us.json. If readAssetText returns null, the shared
            // template_id.json is read instead.
            String localeLang = CodeUtils.getCountryCode(App.instance).toLowerCase();
            String json = CodeUtils.readAssetText("template/template_id_" + localeLang + ".json");
            if (json == null) {
                json = CodeUtils.readAssetText("template/template_id.json");
            }
            List<CodeBean> arrayList = new Gson().fromJson(json, new TypeToken<List<CodeBean>>() {
            }.getType());
            // If the JSON parses to null, size() throws here and the method returns null.
            for (int i = 0; i < arrayList.size(); i++) {
                CodeBean bean = arrayList.get(i);
                String data = CodeUtils.readAssetText("template/" + bean.getId() + "/data.json");
                CodeBean codeBean = new Gson().fromJson(data, new TypeToken<CodeBean>() {
                }.getType());
                // Each id entry is filled from its own data.json, keeping the entry's id (data.json
                // has none). An exception on any single entry makes the whole method return null.
                long id = bean.getId();
                bean.copy(codeBean);
                bean.setId(id);
            }
            return arrayList;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadEyePics() {
        try {
            // Same pattern as the other list loaders: parse one fixed asset JSON into a list of
            // beans, or return null on any failure.
            String json = CodeUtils.readAssetText("template/eye_pic.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeEyeBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadCodePoints() {
        try {
            // Entries are parsed as CodePointBean from template/code_point.json.
            String json = CodeUtils.readAssetText("template/code_point.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodePointBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadLogos() {
        try {
            // Entries are parsed as CodeLogoBean from template/logo.json.
            String json = CodeUtils.readAssetText("template/logo.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeLogoBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap loadTemplateBitmap(final String res) {
        // A null or empty name returns null before any lookup.
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        AssetManager am = App.instance.getAssets();
        Bitmap bitmap = null;
        try {
            // First try is an asset under template/. If decodeStream returns null for data it
            // cannot decode, the files-directory fallback runs too.
            InputStream isRaw = am.open("template/" + res);
            bitmap = BitmapFactory.decodeStream(isRaw);
            isRaw.close();
        } catch (Exception e) {
        }
        if (bitmap == null) {
            try {
                // Second try: the same relative path under the app's files directory, used only if
                // that file exists.
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + res);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    public static File getCoverFile(final CodeBean codeBean) {
        // The cover name is the frame's cover when set, otherwise the id. For example, id 12 with
        // no cover gives files/cover/12.png and cover "a" gives files/cover/a.png. A null codeBean
        // throws, since nothing here is caught.
        String codeFile = "" + codeBean.getId();
        if (codeBean.getFrame() != null && !TextUtils.isEmpty(codeBean.getFrame().getCover())) {
            codeFile = codeBean.getFrame().getCover();
        }
        final String path = App.instance.getFilesDir() + File.separator + "cover" + File.separator + codeFile + ".png";
        File file = new File(path);
        return file;
    }

    public static GifDrawable loadTemplateDrawable(final String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        AssetManager am = App.instance.getAssets();
        GifDrawable gifDrawable = null;
        try {
            // Tries the asset, then files/template/, then the string parsed as a URI for the
            // content resolver. Each step runs only if the one before left the drawable null.
            InputStream isRaw = am.open("template/" + res);
            gifDrawable = new GifDrawable(isRaw);
        } catch (Exception e) {
        }
        if (gifDrawable == null) {
            try {
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + res);
                if (file.exists()) {
                    gifDrawable = new GifDrawable(file);
                }
            } catch (Exception e) {
            }
        }
        if (gifDrawable == null) {
            try {
                Uri uri = Uri.parse(res);
                gifDrawable = new GifDrawable(App.instance.getContentResolver(), uri);
            } catch (Exception e) {
            }
        }

        return gifDrawable;
    }

    public static Bitmap loadTemplateBitmapOrUri(final String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        AssetManager am = App.instance.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream isRaw = am.open("template/" + res);
            bitmap = BitmapFactory.decodeStream(isRaw);
            isRaw.close();
        } catch (Exception e) {
        }
        if (bitmap == null) {
            try {
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + res);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }
        if (bitmap == null) {
            try {
                Uri uri = Uri.parse(res);
                // Last try opens res as a content URI. Try-with-resources closes the stream even
                // if decoding throws.
                try (InputStream isUri = App.instance.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(isUri);
                }
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    public static List loadBackColors() {
        try {
            // Background colour entries, parsed as CodeBackBean.
            String json = CodeUtils.readAssetText("template/back_color.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeBackBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadBackPics() {
        try {
            // Same bean type as loadBackColors, read from back_pic.json.
            String json = CodeUtils.readAssetText("template/back_pic.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeBackBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadForePure() {
        try {
            // loadForePure, both gradient loaders and loadForePics all parse CodeForeBean lists
            // and differ only in the asset name.
            String json = CodeUtils.readAssetText("template/fore_pure.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeForeBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadForeGradients1() {
        try {
            // First gradient list. createGradientBitmap can render any of these entries.
            String json = CodeUtils.readAssetText("template/fore_gradient1.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeForeBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadForeGradients2() {
        try {
            String json = CodeUtils.readAssetText("template/fore_gradient2.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeForeBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadForePics() {
        try {
            // Picture foregrounds, parsed the same way as the other foreground lists.
            String json = CodeUtils.readAssetText("template/fore_pic.json");
            List list = new Gson().fromJson(json, new TypeToken<List<CodeForeBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveCoverIfMissing(CodeBean bean) {
        if (bean == null) {
            return;
        }
        try {
            String fileName = "" + bean.getId();
            // Same naming rule as getCoverFile, so both refer to the same PNG.
            if (bean.getFrame() != null && !TextUtils.isEmpty(bean.getFrame().getCover())) {
                fileName = bean.getFrame().getCover();
            }
            final String path = App.instance.getFilesDir() + File.separator + "cover" + File.separator + fileName + ".png";
            File file = new File(path);
            // Renders only when no cover file exists, so an existing cover is never redrawn.
            if (!file.exists()) {
                String content = "Please give us 5 stars!";
                // Templates whose vCard flag is set encode a fixed vCard payload. All others
                // encode a fixed text line.
                if (bean.getVCard() != null && bean.getVCard().isVcard()) {
                    content = "BEGIN:VCARD\n" + "VERSION:3.0\n" + "N:QR Code Generator\n" + "TEL:XXX-XXX-XXXX\n" + "EMAIL:support@example.com\n" + "ADR:No.2333, QR Code Avenue, Generator City\n" + "ORG:QR Code Generator Co., Ltd.\n" + "END:VCARD";
                }
                Bitmap bitmap = CodeUtils.renderQrCode(content, bean, 0.6f);
                // The rendered bitmap is passed with the same name getCoverFile derives.
                CodeUtils.saveCoverToFiles(fileName, bitmap);
            }
        } catch (Exception e) {
        }
    }

    public static Bitmap createGradientBitmap(final CodeForeBean params, int size) {
        if (params == null) {
            return null;
        }
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setSize(size, size);
            ArrayList<Integer> colors = new ArrayList<>();
            // Each non-empty colour string becomes one colour, in the order start, mid, end. An
            // unparsable string makes parseColor throw, and the method returns null.
            if (!TextUtils.isEmpty(params.getStartColor())) {
                colors.add(Color.parseColor(params.getStartColor()));
            }
            if (!TextUtils.isEmpty(params.getMidColor())) {
                colors.add(Color.parseColor(params.getMidColor()));
            }
            if (!TextUtils.isEmpty(params.getEndColor())) {
                colors.add(Color.parseColor(params.getEndColor()));
            }
            int[] array = new int[colors.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = colors.get(i);
            }
            drawable.setColors(array);
            // A null type counts as 1. Only 2 gives a radial gradient; every other value gives a
            // linear one.
            Integer type = params.getType();
            if (type == null) {
                type = 1;
            }
            if (type == 2) {
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            } else {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }
            if (type != 2) {
                Integer angle = params.getAngle();
                if (angle == null) {
                    angle = 0;
                }
                // Only exact multiples of 45 after % 360 get their own direction; anything else
                // falls to the default left-to-right. For example 450 % 360 = 90 gives BOTTOM_TOP,
                // while -90 % 360 stays -90 in Java and gets LEFT_RIGHT.
                switch (angle % 360) {
                    default:
                    case 0:
                        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        break;
                    case 45:
                        drawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                        break;
                    case 90:
                        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        break;
                    case 135:
                        drawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                        break;
                    case 180:
                        drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        break;
                    case 225:
                        drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                        break;
                    case 270:
                        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        break;
                    case 315:
                        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                        break;
                }
            } else {
                // The radial radius is 0.625 of the side; for example a size of 200 px gives 125
                // px.
                drawable.setGradientRadius(size * 0.625f);
            }
            // The drawable is painted into a new size-by-size ARGB_8888 bitmap, with bounds set so
            // it covers the whole bitmap. A size of 0 makes createBitmap throw, and the method
            // returns null.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    public static ArrayList<TabConfigBean> loadTabs() {
        try {
            String localeLang = CodeUtils.getCountryCode(App.instance).toLowerCase();
            // Same country fallback as loadTemplateIds: template/tab/tab_<code>.json first, then
            // tab.json.
            String json = CodeUtils.readAssetText("template/tab/tab_" + localeLang + ".json");
            if (json == null) {
                json = CodeUtils.readAssetText("template/tab/tab.json");
            }
            TabListConfigBean data = new Gson().fromJson(json, new TypeToken<TabListConfigBean>() {
            }.getType());
            // If the JSON parses to null, getList throws and the method returns null, which
            // TemplateFragment treats as having no tabs.
            return data.getList();
        } catch (Exception e) {
        }
        return null;
    }
}
