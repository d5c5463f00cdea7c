/*
 * Renders a styled QR code inside a custom Android View. setContent encodes text with ZXing into
 * qrCode and a working copy, byteMatrix. onMeasure sets viewRect, and decodeCodeData turns both
 * into the nested drawFrame, codeFrame and codePointFrame rectangles, then re-applies every style
 * part of qrBean. Each style setter either applies its bean to qrBean and the cached bitmaps, or,
 * when qrBean's change flag forbids it and force is false, hands a modified copy of qrBean to the
 * OnCodeDataChanged listener instead. onDraw paints in layers and temporarily overwrites
 * byteMatrix cells, so it restores the copy at its end; setGifView must be called before
 * decodeCodeData runs.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.zxing.EncodeHintType;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.qrcode.encoder.QRCodeKinds;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.model.CodeStyleBean;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeFrameBean;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.model.CodeTextBean;
import com.cyveria.qrcode.model.CodeVcardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.lib.app.loader.AppData;

import lib.anim.gif.AnimatedGif;

import pl.droidsonroids.gif.GifImageView;

public class QREditView extends View {

    /**
     * Receives a copy of the current CodeBean carrying a requested change that the view did not
     * apply itself. This happens when that part's change flag in qrBean was off, or, for dots and
     * foreground, when a background picture is shown.
     */
    public interface OnCodeDataChanged {
        void onForceChanged(CodeBean qrBean);
    }

    public void setOnCodeDataChangedListener(OnCodeDataChanged changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Encoded result from setContent. Its matrix is the unmodified source that copyMatrix copies
     * from, and decodeCodeData returns early while it is null.
     */
    public QRCode qrCode;
    /**
     * Working copy of the module values that onDraw reads and partly overwrites with 9 or -9
     * through setTargetArrayUsed; onDraw ends by rebuilding it with copyMatrix.
     */
    public ByteMatrix byteMatrix;
    /**
     * Pixel side of one module, truncated to an int in decodeCodeData, so codePointFrame can be a
     * few pixels smaller than the space left inside codeFrame.
     */
    public int moduleSize;

    /**
     * Frame picture named by the frame bean. When present it sets the aspect of drawFrame and is
     * drawn stretched into it before anything else.
     */
    public Bitmap backPicBitmap;
    public Paint backPicPaint;

    /**
     * Background color; whitePaint carries the same color and is what actually fills codeFrame in
     * onDraw.
     */
    public int backColor = 0;
    /**
     * True only when a static or animated background picture loaded. It switches onDraw to the
     * small-square dot style and makes the non-forced dot and foreground setters defer to the
     * listener.
     */
    public boolean hasBackPic = false;

    /**
     * Outer drawing area inside viewRect. It matches the frame picture's aspect when one exists
     * and is otherwise a centred square; vCard and caption positions are fractions of it.
     */
    public Rect drawFrame;

    /**
     * codeFrame is the part of drawFrame reserved for the code and filled with the background
     * color; codePointFrame is the square actually covered by modules, centred in codeFrame.
     */
    public Rect codeFrame, codePointFrame;


    /**
     * Picture for the top-left eye. The right and bottom variants fall back to it when null, and a
     * non-null eyeBitmap stops onDraw from drawing eye cells as plain squares.
     */
    public Bitmap eyeBitmap;
    public Bitmap eyeBitmapR;
    public Bitmap eyeBitmapB;

    /**
     * Image clipped with SRC_IN onto the drawn modules so it recolors them; onDraw skips it while
     * hasBackPic is set.
     */
    public Bitmap foregroundBitmap;
    /**
     * Scratch rectangles shared by onDraw and its helpers. drawSpecialDot fills tempRect, and
     * drawRoundDot and drawEyeDot read it, so tempRect must be set right before each helper call.
     */
    public Rect tempRect;
    public Rect srcRect;
    public RectF tempRectF;
    public RectF contentRectF;

    /**
     * blackPaint paints dark modules and also takes the eye colors, so code that needs black sets
     * it again. whitePaint holds the background color, and onDraw changes and restores its alpha
     * and xfermode.
     */
    public Paint blackPaint, bitmapPaint;
    public Paint whitePaint;

    /**
     * Squares of EYE_CODE_UNIT_WIDTH modules at three corners of codePointFrame, recomputed by
     * decodeCodeData.
     */
    public Rect leftTopEyeRect;
    public Rect rightTopEyeRect;
    public Rect leftBottomEyeRect;

    public Bitmap backBitmap;
    /**
     * External view supplied by setGifView that shows the animated background. setBackgroundBean
     * positions it over codePointFrame through its layout params, cast to MarginLayoutParams.
     */
    public GifImageView gifView;
    public AnimatedGif gifDrawable;


    public Bitmap logoBitmap;

    /**
     * Row icons for the vCard. After setVcard they hold the icons of the first to fourth non-empty
     * rows, not necessarily of phone, email, address and extra.
     */
    public Bitmap telBitmap;
    public Bitmap emailBitmap;
    public Bitmap addressBitmap;
    public Bitmap extraBitmap;

    public PorterDuffColorFilter iconColorFilter;
    /**
     * One StaticLayout per vCard row, with the matching RectF at the same index in vcardRects;
     * imgSize is the icon side in pixels.
     */
    public List<StaticLayout> vcardLayouts;
    public List<RectF> vcardRects;
    public float imgSize;
    /**
     * Head and second text areas; their text is sized to the area height and wrapped to its width.
     */
    public RectF headRectF;
    public RectF secondRectF;
    public StaticLayout titleLayout;
    public StaticLayout orgLayout;
    public Paint iconPaint;


    /**
     * Eye colors parsed from the eye bean, each paired with a has flag. The R and B variants apply
     * to the top-right and bottom-left eyes.
     */
    public int innerColor = 0;
    public int innerColorR = 0;
    public int innerColorB = 0;
    public boolean hasInnerColorR = false;
    public boolean hasInnerColorB = false;
    public int outerColor = 0;
    public int outerColorR = 0;
    public int outerColorB = 0;
    public boolean hasOuterColorR = false;
    public boolean hasOuterColorB = false;


    public int textColor;
    public String textContent;
    /**
     * Caption area. By default it is a strip starting frameMargin above drawFrame's bottom and
     * margin pixels tall.
     */
    public Rect textRect;

    /**
     * Height kept free under viewRect for the caption: measuredSize times twice MARGIN_RATIO,
     * which is 14%.
     */
    public int margin;

    /**
     * 80% of the measured width; onMeasure compares against it to skip recomputing when the size
     * has not changed.
     */
    public int measuredSize;

    public AddressBookParsedResult contactData;


    /**
     * MARGIN_RATIO sets the quiet zone as a share of drawFrame width, and twice it gives the
     * caption margin below viewRect.
     */
    public static final float MARGIN_RATIO = 0.07f;
    public static final float TEXT_SIZE_RATIO = 0.4f;
    public static final float LOGO_RATIO = 0.2f;
    public static final float MAX_FRAME_RATIO = 0.8f;
    public static final int EYE_CODE_UNIT_WIDTH = 7;
    public static final float EYE_CODE_INNER_RATIO = 0.48f;
    public static final float MIN_CODE_POINT_SIZE_RATIO = 0.4f;

    /**
     * Set in onMeasure to the centred 80% of the width, running from the top down to margin above
     * the bottom.
     */
    public Rect viewRect;



    public boolean hasInnerColor = false;
    public boolean hasOuterColor = false;
    /**
     * When true, onDraw derives the other two eyes by flipping eyeBitmap instead of using
     * eyeBitmapR and eyeBitmapB.
     */
    public boolean mirror = false;

    public int textSize;

    /**
     * Degrees by which the code area is turned around codePointFrame's centre in onDraw; the logo,
     * caption and vCard are drawn after the turn is undone.
     */
    public int rotate;

    /**
     * SRC_IN keeps new pixels only where the layer already has pixels and is used to tint modules,
     * eyes and the logo; CLEAR erases to transparent.
     */
    public PorterDuffXfermode srcInXfermode;
    public PorterDuffXfermode clearXfermode;

    /**
     * Quiet zone inside codeFrame; it is nonzero only when codeFrame has the same size as
     * drawFrame.
     */
    public float frameMargin = 0;

    /**
     * Dot style actually used by onDraw: its type plus a list of patterns that setCodePointBean
     * sorts largest first.
     */
    public CodePointBean codePoint = new CodePointBean();

    /**
     * Current full style. setCodeData copies into this same object rather than replacing it.
     */
    public CodeBean qrBean = new CodeBean();

    public OnCodeDataChanged changeListener;

    /**
     * Set when the head text needed two or more lines at full height and was shrunk. onDraw uses
     * it to lower a title that then fits on one line.
     */
    public boolean titleWrapped = false;

    public QREditView(Context context) {
        this(context, null);
    }

    public QREditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the paints and rectangles exist before any setter or
     * onMeasure call.
     */
    public QREditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * The view is drawn in a software layer, where saveLayer and the CLEAR and SRC_IN modes used
     * by onDraw act on the view's own pixels. All rectangles and paints are created once here and
     * then mutated on every draw instead of being reallocated.
     */
    public final void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPicPaint.setColor(Color.BLACK);
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.WHITE);

        viewRect = new Rect(0, 0, 0, 0);
        drawFrame = new Rect(0, 0, 0, 0);
        textRect = new Rect(0, 0, 0, 0);
        codeFrame = new Rect(0, 0, 0, 0);
        codePointFrame = new Rect(0, 0, 0, 0);
        tempRect = new Rect(0, 0, 0, 0);
        srcRect = new Rect(0, 0, 0, 0);
        tempRectF = new RectF(0, 0, 0, 0);

        leftTopEyeRect = new Rect(0, 0, 0, 0);
        rightTopEyeRect = new Rect(0, 0, 0, 0);
        leftBottomEyeRect = new Rect(0, 0, 0, 0);

        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * The single-argument setters are the non-forced entry points for user edits. They always
     * invalidate, even when the change went to the listener instead.
     */
    public void setCodeEyeBean(CodeEyeBean qrEyeBean) {
        setCodeEyeBean(qrEyeBean, false);
        invalidate();
    }

    /**
     * When force is false and qrBean's eye change flag is off, qrBean stays untouched and the
     * listener gets a copy carrying the new eye bean. Otherwise the bitmaps and colors are rebuilt
     * from scratch, so nothing from a previous bean remains. Color.parseColor throws
     * IllegalArgumentException for an unparsable color string.
     */
    public void setCodeEyeBean(CodeEyeBean qrEyeBean, boolean force) {
        if (!force && !qrBean.getCodeEyeChange()) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            copy.setCodeEye(qrEyeBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
            return;
        }
        // mirror and the three bitmaps are cleared first, so a null bean or empty picture names
        // leave plain eyes.
        mirror = false;
        qrBean.setCodeEye(qrEyeBean);
        eyeBitmap = null;
        eyeBitmapR = null;
        eyeBitmapB = null;
        if (qrEyeBean != null) {
            mirror = qrEyeBean.getMirror();
            if (!TextUtils.isEmpty(qrEyeBean.getPicName())) {
                eyeBitmap = AppData.QrDataRepository.decodeBitmap(qrEyeBean.getPicName());
            }
            if (!TextUtils.isEmpty(qrEyeBean.getPicNameR())) {
                eyeBitmapR = AppData.QrDataRepository.decodeBitmap(qrEyeBean.getPicNameR());
            }
            if (!TextUtils.isEmpty(qrEyeBean.getPicNameB())) {
                eyeBitmapB = AppData.QrDataRepository.decodeBitmap(qrEyeBean.getPicNameB());
            }

            // Each of the six colors follows the same rule: an empty string clears both the value
            // and its has flag.
            if (!TextUtils.isEmpty(qrEyeBean.getInnerColor())) {
                hasInnerColor = true;
                innerColor = Color.parseColor(qrEyeBean.getInnerColor());
            } else {
                hasInnerColor = false;
                innerColor = 0;
            }

            if (!TextUtils.isEmpty(qrEyeBean.getOuterColor())) {
                hasOuterColor = true;
                outerColor = Color.parseColor(qrEyeBean.getOuterColor());
            } else {
                hasOuterColor = false;
                outerColor = 0;
            }

            if (!TextUtils.isEmpty(qrEyeBean.getInnerColorR())) {
                hasInnerColorR = true;
                innerColorR = Color.parseColor(qrEyeBean.getInnerColorR());
            } else {
                hasInnerColorR = false;
                innerColorR = 0;
            }

            if (!TextUtils.isEmpty(qrEyeBean.getOuterColorR())) {
                hasOuterColorR = true;
                outerColorR = Color.parseColor(qrEyeBean.getOuterColorR());
            } else {
                hasOuterColorR = false;
                outerColorR = 0;
            }

            if (!TextUtils.isEmpty(qrEyeBean.getInnerColorB())) {
                hasInnerColorB = true;
                innerColorB = Color.parseColor(qrEyeBean.getInnerColorB());
            } else {
                hasInnerColorB = false;
                innerColorB = 0;
            }

            if (!TextUtils.isEmpty(qrEyeBean.getOuterColorB())) {
                hasOuterColorB = true;
                outerColorB = Color.parseColor(qrEyeBean.getOuterColorB());
            } else {
                hasOuterColorB = false;
                outerColorB = 0;
            }
        } else {
            // A null bean clears every color and flag, the same result as six empty strings.
            hasInnerColor = false;
            hasOuterColor = false;
            innerColor = 0;
            outerColor = 0;
            outerColorB = 0;
            innerColorB = 0;
            outerColorR = 0;
            innerColorR = 0;

            hasOuterColorR = false;
            hasOuterColorB = false;
            hasInnerColorR = false;
            hasInnerColorB = false;
        }
    }


    public void setBackgroundBean(CodeBackBean qrBackBean) {
        setBackgroundBean(qrBackBean, false);
        invalidate();
    }

    /**
     * A picture name is tried first as a GIF, then as a static bitmap. A loaded picture sets
     * hasBackPic, turns eye, logo and text editing on and turns dot and foreground editing off in
     * qrBean. A failed load leaves hasBackPic false and the background white. Without a picture
     * name, the bean's color string becomes the background color.
     */
    public void setBackgroundBean(CodeBackBean qrBackBean, boolean force) {
        if (!force && !qrBean.getBackChange()) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            copy.setBackground(qrBackBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
            return;
        }
        qrBean.setBackground(qrBackBean);
        // The previous background state is dropped first, so switching from a GIF to a color also
        // empties gifView.
        backBitmap = null;
        gifDrawable = null;
        gifView.setImageDrawable(null);
        hasBackPic = false;
        if (qrBackBean != null) {
            if (!TextUtils.isEmpty(qrBackBean.getPicName())) {
                backColor = Color.WHITE;
                whitePaint.setColor(Color.WHITE);
                gifDrawable = AppData.QrDataRepository.loadGif(qrBackBean.getPicName());
                if (gifDrawable != null) {
                    gifDrawable.handle.setLoopCount(0);
                    hasBackPic = true;
                    // The margins place gifView exactly over codePointFrame. With codePointFrame
                    // (162, 62, 837, 737), width 1000 and viewRect bottom 1088, they are 162, 62,
                    // 163 and 351.
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) gifView.getLayoutParams();
                    mp.setMargins(codePointFrame.left, codePointFrame.top, getMeasuredWidth() - codePointFrame.right, viewRect.bottom - codePointFrame.bottom);
                    gifView.setLayoutParams(mp);
                    gifView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                    // The frame bean is told that the background is animated.
                    if (qrBean.getFrame() != null) {
                        qrBean.getFrame().setGif(true);
                    }
                    qrBean.setCodeEyeChange(true);
                    qrBean.setLogoChange(true);
                    qrBean.setTextChange(true);

                    qrBean.setCodePointChange(false);
                    qrBean.setForeChange(false);
                } else {
                    backBitmap = AppData.QrDataRepository.loadBitmap(qrBackBean.getPicName());
                    if (backBitmap != null) {
                        hasBackPic = true;

                        qrBean.setCodeEyeChange(true);
                        qrBean.setLogoChange(true);
                        qrBean.setTextChange(true);

                        qrBean.setCodePointChange(false);
                        qrBean.setForeChange(false);
                    }
                }
            } else {
                // whitePaint takes the background color because onDraw fills codeFrame with it.
                backColor = Color.parseColor(qrBackBean.getColor());
                whitePaint.setColor(backColor);
            }
        } else {
            // A null bean means a white background.
            backColor = Color.WHITE;
            whitePaint.setColor(Color.WHITE);
        }
    }


    public void setCodePointBean(CodePointBean qrDotsBean) {
        setCodePointBean(qrDotsBean, false);
        invalidate();
    }

    /**
     * Non-forced calls defer to the listener both when dot editing is off and whenever a
     * background picture is shown. When applied, codePoint's pattern list is rebuilt from the bean
     * and each pattern's pictures are decoded into it. onDraw uses the first pattern that fits at
     * each cell and then marks those cells used, so the insertion order makes it try larger blocks
     * before smaller ones.
     */
    public void setCodePointBean(CodePointBean qrDotsBean, boolean force) {
        if (!force && (!qrBean.getCodePointChange() || hasBackPic)) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            copy.setCodePoint(qrDotsBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
            return;
        }
        qrBean.setCodePoint(qrDotsBean);
        // The type is copied and the list cleared before refilling, so patterns from an earlier
        // bean never remain.
        codePoint.setType(qrDotsBean.getType());
        codePoint.getMatrix().clear();
        ArrayList<CodeStyleBean> matrix = qrDotsBean.getMatrix();
        // An empty or missing list still leaves one default CodeStyleBean, so the pattern loop
        // in onDraw always has an entry.
        if (matrix == null || matrix.size() == 0) {
            codePoint.getMatrix().add(new CodeStyleBean());
            return;
        }
        for (int i = 0; i < matrix.size(); i++) {
            CodeStyleBean qrDotsDetailBean = matrix.get(i);
            // Up to five pictures per pattern are decoded; an empty name leaves that slot's bitmap
            // as it was.
            if (!TextUtils.isEmpty(qrDotsDetailBean.getPicName())) {
                qrDotsDetailBean.setBitmap(AppData.QrDataRepository.decodeBitmap(qrDotsDetailBean.getPicName()));
            }
            if (!TextUtils.isEmpty(qrDotsDetailBean.getPicName2())) {
                qrDotsDetailBean.setBitmap2(AppData.QrDataRepository.decodeBitmap(qrDotsDetailBean.getPicName2()));
            }
            if (!TextUtils.isEmpty(qrDotsDetailBean.getPicName3())) {
                qrDotsDetailBean.setBitmap3(AppData.QrDataRepository.decodeBitmap(qrDotsDetailBean.getPicName3()));
            }
            if (!TextUtils.isEmpty(qrDotsDetailBean.getPicName4())) {
                qrDotsDetailBean.setBitmap4(AppData.QrDataRepository.decodeBitmap(qrDotsDetailBean.getPicName4()));
            }
            if (!TextUtils.isEmpty(qrDotsDetailBean.getPicName5())) {
                qrDotsDetailBean.setBitmap5(AppData.QrDataRepository.decodeBitmap(qrDotsDetailBean.getPicName5()));
            }

            int x = qrDotsDetailBean.getArrayX();
            int y = qrDotsDetailBean.getArrayY();
            int max = Math.max(x, y);
            int min = Math.min(x, y);

            // keep the list sorted with the largest patterns first
            boolean needAdd = true;
            // The order key is the larger side descending, then the smaller side, then arrayX; an
            // equal key goes after the existing entries. Adding 1x1, 2x1, 1x2 and 3x3 gives 3x3,
            // 2x1, 1x2, 1x1: 2x1 and 1x2 tie on both sides, and 1x2 has the smaller arrayX.
            for (int j = 0; j < codePoint.getMatrix().size(); j++) {
                CodeStyleBean codePointDetail = codePoint.getMatrix().get(j);
                int firstX = codePointDetail.getArrayX();
                int firstY = codePointDetail.getArrayY();
                int firstMax = Math.max(firstX, firstY);
                int firstMin = Math.min(firstX, firstY);
                if (max > firstMax) {
                    codePoint.getMatrix().add(j, qrDotsDetailBean);
                    needAdd = false;
                    break;
                } else if (max == firstMax) {
                    if (min > firstMin) {
                        codePoint.getMatrix().add(j, qrDotsDetailBean);
                        needAdd = false;
                        break;
                    } else if (min == firstMin) {
                        if (x > firstX) {
                            codePoint.getMatrix().add(j, qrDotsDetailBean);
                            needAdd = false;
                            break;
                        }
                    }
                }
            }
            // Appended when no entry ranks lower, which includes the first pattern added to an
            // empty list.
            if (needAdd) {
                codePoint.getMatrix().add(qrDotsDetailBean);
            }
        }
    }

    /**
     * Builds a fresh byteMatrix cell by cell from qrCode's matrix, so later writes into byteMatrix
     * do not touch qrCode; qrCode must be non-null.
     */
    public final void copyMatrix() {
        ByteMatrix originMatrix = qrCode.getMatrix();
        byteMatrix = new ByteMatrix(originMatrix.getWidth(), originMatrix.getHeight());
        for (int x = 0; x < originMatrix.getWidth(); x++) {
            for (int y = 0; y < originMatrix.getHeight(); y++) {
                byteMatrix.set(x, y, originMatrix.get(x, y));
            }
        }
    }

    public void setForegroundBean(CodeForeBean qrForeBean) {
        setForegroundBean(qrForeBean, false);
        invalidate();
    }

    /**
     * Uses the same deferral rule as the dots. A named picture is loaded; otherwise a foreground
     * is generated for codeFrame's current width, which is why decodeCodeData computes codeFrame
     * before calling this. In both cases blackPaint goes back to black, since eye colors may have
     * left it tinted.
     */
    public void setForegroundBean(CodeForeBean qrForeBean, boolean force) {
        if (!force && (!qrBean.getForeChange() || hasBackPic)) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            copy.setForeground(qrForeBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
            return;
        }
        qrBean.setForeground(qrForeBean);
        foregroundBitmap = null;
        if (qrForeBean != null) {
            if (!TextUtils.isEmpty(qrForeBean.getPicName())) {
                foregroundBitmap = AppData.QrDataRepository.loadBitmap(qrForeBean.getPicName());
            } else {
                foregroundBitmap = AppData.QrDataRepository.createForeground(qrForeBean, codeFrame.width());
            }
            blackPaint.setColor(Color.BLACK);
        } else {
            blackPaint.setColor(Color.BLACK);
        }
    }


    public void setText(CodeTextBean qrTextBean) {
        setText(qrTextBean, false);
        invalidate();
    }

    /**
     * Unlike the other setters, this one always applies the text. When not forced and text editing
     * is off, the listener also gets a copy, with no early return. A missing color is written back
     * into the bean as black. A null bean clears textContent but keeps qrBean's previous text
     * bean.
     */
    public void setText(CodeTextBean qrTextBean, boolean force) {
        textContent = null;
        if (qrTextBean != null) {
            qrBean.setText(qrTextBean);
            if (TextUtils.isEmpty(qrTextBean.getTextColor())) {
                qrBean.getText().setTextColor("#000000");
            }
            textContent = qrTextBean.getText();
            textColor = Color.parseColor(qrBean.getText().getTextColor());
        }

        if (!force && !qrBean.getTextChange()) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
        }
    }

    public void setLogo(CodeLogoBean qrLogoBean) {
        setLogo(qrLogoBean, false);
        invalidate();
    }

    /**
     * The picture name "del" clears the name in the bean and removes the logo; any other name is
     * handed to loadBitmap.
     */
    public void setLogo(CodeLogoBean qrLogoBean, boolean force) {
        if (!force && !qrBean.getLogoChange()) {
            CodeBean copy = new CodeBean();
            copy.copyWithChange(qrBean);
            copy.setLogo(qrLogoBean);
            if (changeListener != null) {
                changeListener.onForceChanged(copy);
            }
            return;
        }
        qrBean.setLogo(qrLogoBean);
        if (qrLogoBean != null) {
            if (TextUtils.equals(qrLogoBean.getPicName(), "del")) {
                qrLogoBean.setPicName("");
                logoBitmap = null;
            } else {
                logoBitmap = AppData.QrDataRepository.loadBitmap(qrLogoBean.getPicName());
            }
        } else {
            logoBitmap = null;
        }
    }


    /**
     * Rebuilds everything drawn for a contact card from qrBean's vCard style and contactData: head
     * text, second text, and up to four icon rows laid out in contentRectF. All positions and
     * sizes are fractions of drawFrame, so this must run after decodeCodeData has computed
     * drawFrame. Everything is cleared first, so a non-vCard style or missing contactData leaves
     * nothing to draw.
     */
    public void setVcard() {
        CodeVcardBean qrVcardBean = qrBean.getVCard();
        titleLayout = null;
        orgLayout = null;
        if (vcardLayouts != null) {
            vcardLayouts.clear();
        }
        telBitmap = null;
        emailBitmap = null;
        addressBitmap = null;
        extraBitmap = null;
        titleWrapped = false;
        if (qrVcardBean == null || !qrVcardBean.isVcard()) {
            return;
        }
        if (contactData != null) {
            String title = null;
            String tel = null;
            String address = null;
            String email = null;
            String org = null;

            // Only the first name, number, address and email are used.
            String[] names = contactData.getNames();
            String[] numbers = contactData.getPhoneNumbers();
            String[] addresses = contactData.getAddresses();
            String[] emails = contactData.getEmails();
            if (names != null && names.length >= 1) {
                title = names[0];
            }
            if (numbers != null && numbers.length >= 1) {
                tel = numbers[0];
            }
            if (addresses != null && addresses.length >= 1) {
                address = addresses[0];
            }
            if (emails != null && emails.length >= 1) {
                email = emails[0];
            }

            org = contactData.getOrg();

            String qrVcardBeanTextColor = qrVcardBean.getTextColor();
            if (TextUtils.isEmpty(qrVcardBeanTextColor)) {
                qrVcardBeanTextColor = "#000000";
            }
            String qrVcardBeanImgColor = qrVcardBean.getImgColor();
            if (TextUtils.isEmpty(qrVcardBeanImgColor)) {
                qrVcardBeanImgColor = "#000000";
            }
            iconColorFilter = new PorterDuffColorFilter(Color.parseColor(qrVcardBeanImgColor), PorterDuff.Mode.SRC_IN);
            // Sizes scale with drawFrame height; a content size of 0.03 on a 1000-pixel-tall frame
            // gives 30-pixel text.
            float contentSize = drawFrame.height() * qrVcardBean.getContentSize();
            imgSize = drawFrame.height() * qrVcardBean.getImgSize();
            float lineSpace = drawFrame.height() * qrVcardBean.getLineSpace();
            // Each rect takes fractions of drawFrame. For example, headLeft 0.1 and headRight 0.9
            // on a frame 800 pixels wide starting at 0 span x 80 to 720.
            headRectF = new RectF(
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getHeadLeft()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getHeadTop()),
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getHeadRight()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getHeadBottom()));

            secondRectF = new RectF(
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getSecondLeft()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getSecondTop()),
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getSecondRight()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getSecondBottom()));

            contentRectF = new RectF(
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getContentLeft()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getContentTop()),
                    (drawFrame.left + drawFrame.width() * qrVcardBean.getContentRight()),
                    (drawFrame.top + drawFrame.height() * qrVcardBean.getContentBottom()));

            // A zero-height head area shows nothing. Otherwise the organisation goes in the head
            // when requested and present, and the first name goes there in every other case.
            // isCompanyHead records which one ended up there, and it later decides how the rows
            // are filled.
            boolean isCompanyHead = qrVcardBean.isCompanyHead();
            String headText = "";
            String secondText = "";
            if (headRectF.height() != 0) {
                if (qrVcardBean.isCompanyHead() && !TextUtils.isEmpty(org)) {
                    headText = org;
                    isCompanyHead = true;
                } else {
                    headText = title;
                    isCompanyHead = false;
                }
            }
            // The second area shows the organisation only when it is requested, present and of
            // nonzero height.
            if (qrVcardBean.isCompanySecond() && !TextUtils.isEmpty(org)) {
                secondText = org;
            }
            if (secondRectF.height() == 0) {
                secondText = "";
            }

            // The head is first laid out at the full area height; if it wraps, the size shrinks
            // and the layout is rebuilt. For three or more lines the height is divided by (lines +
            // 1) / 2 in integer math: a height of 60 with 3 lines gives 30, and 5 lines give 20.
            // With two lines, a second line narrower than half the first gives two thirds of the
            // height (40); otherwise half (30).
            if (!TextUtils.isEmpty(headText)) {
                TextPaint headPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                headPaint.setColor(Color.parseColor(qrVcardBeanTextColor));
                headPaint.setTextSize(headRectF.height());
                if (qrVcardBean.isHeadBold()) {
                    headPaint.setFakeBoldText(true);
                }
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                if (qrVcardBean.isHeadCenter()) {
                    alignment = Layout.Alignment.ALIGN_CENTER;
                }
                titleLayout = new StaticLayout(headText, headPaint, (int) headRectF.width(), alignment, 1.0f, 0.0f, true);
                int lines = titleLayout.getLineCount();
                if (lines > 2) {
                    headPaint.setTextSize(headRectF.height() / ((lines + 1) / 2));
                    titleWrapped = true;
                } else if (lines == 2) {
                    if (titleLayout.getLineMax(0) / 2 > titleLayout.getLineMax(1)) {
                        headPaint.setTextSize(headRectF.height() / 3 * 2);
                    } else {
                        headPaint.setTextSize(headRectF.height() / 2);
                    }
                    titleWrapped = true;
                }
                titleLayout = new StaticLayout(headText, 0, headText.length(), headPaint, (int) headRectF.width(), alignment, 1.0f, 0.0f, true);
            }

            // The second text shrinks the same way but has no two-thirds case and is always
            // left-aligned.
            if (!TextUtils.isEmpty(secondText)) {
                TextPaint secondPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                secondPaint.setColor(Color.parseColor(qrVcardBeanTextColor));
                secondPaint.setTextSize(secondRectF.height());
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                orgLayout = new StaticLayout(secondText, secondPaint, (int) secondRectF.width(), alignment, 1.0f, 0.0f, true);
                int lines = orgLayout.getLineCount();
                if (lines > 2) {
                    secondPaint.setTextSize(secondRectF.height() / ((lines + 1) / 2));
                } else if (lines == 2) {
                    secondPaint.setTextSize(secondRectF.height() / 2);
                }
                orgLayout = new StaticLayout(secondText, secondPaint, (int) secondRectF.width(), alignment, 1.0f, 0.0f, true);
            }

            String telPic;
            String emailPic;
            String addressPic;
            String extraPic;
            String extra = "";

            // the rows are title, email, address and extra in this order; the branches move the values into them
            if (!TextUtils.isEmpty(headText) && !isCompanyHead) {
                // the name is shown in the head, so the rows start with the phone number
                telPic = qrVcardBean.getTelPic();
                if (!TextUtils.isEmpty(email)) {
                    emailPic = qrVcardBean.getEmailPic();
                } else {
                    email = "";
                    emailPic = "";
                }
                // Without an email, the address moves up into the second row with the address
                // icon, and the third row stays empty.
                if (TextUtils.isEmpty(email)) {
                    emailPic = qrVcardBean.getAddressPic();
                    email = address;
                    addressPic = "";
                    address = "";
                    extraPic = "";
                } else {
                    addressPic = qrVcardBean.getAddressPic();
                    extraPic = "";
                }
                // The phone number fills the first row.
                title = tel;
            } else {
                // Here the head shows the organisation or nothing, so the name fills the first row
                // with the name icon and the phone moves to the second row.
                telPic = qrVcardBean.getNamePic();
                emailPic = qrVcardBean.getTelPic();
                if (!TextUtils.isEmpty(email)) {
                    addressPic = qrVcardBean.getEmailPic();
                } else {
                    email = "";
                    addressPic = "";
                }
                // With an email, the email and address shift down to rows three and four; without
                // one, the address stays in row three.
                if (TextUtils.isEmpty(email)) {
                    addressPic = qrVcardBean.getAddressPic();
                    extraPic = "";
                } else {
                    extraPic = qrVcardBean.getAddressPic();
                    extra = address;
                    address = email;
                }
                email = tel;
            }
            telBitmap = AppData.QrDataRepository.loadBitmap(telPic);
            emailBitmap = AppData.QrDataRepository.loadBitmap(emailPic);
            addressBitmap = AppData.QrDataRepository.loadBitmap(addressPic);
            extraBitmap = AppData.QrDataRepository.loadBitmap(extraPic);

            List<String> strings = new ArrayList<>();
            List<Bitmap> icons = new ArrayList<>();
            // Rows with empty text are dropped, and their icons with them. The four bitmap fields
            // are then reassigned by final position to match the index onDraw uses. For example,
            // in the first branch with no phone number, the email row becomes row 0 and telBitmap
            // holds the email icon.
            if (!TextUtils.isEmpty(title)) {
                strings.add(title);
                icons.add(telBitmap);
            }
            if (!TextUtils.isEmpty(email)) {
                strings.add(email);
                icons.add(emailBitmap);
            }
            if (!TextUtils.isEmpty(address)) {
                strings.add(address);
                icons.add(addressBitmap);
            }
            if (!TextUtils.isEmpty(extra)) {
                strings.add(extra);
                icons.add(extraBitmap);
            }
            telBitmap = icons.size() > 0 ? icons.get(0) : null;
            emailBitmap = icons.size() > 1 ? icons.get(1) : null;
            addressBitmap = icons.size() > 2 ? icons.get(2) : null;
            extraBitmap = icons.size() > 3 ? icons.get(3) : null;

            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.parseColor(qrVcardBeanTextColor));
            textPaint.setTextSize(contentSize);
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            // Text is indented by one icon plus one line space unless the first slot has no icon
            // name; that single check applies to every row.
            int leftOffset = (int) (lineSpace + imgSize);
            if (TextUtils.isEmpty(telPic)) {
                leftOffset = 0;
            }
            vcardLayouts = new ArrayList<>();
            // Total height starts at -lineSpace so that n rows count n - 1 gaps. Two 40-pixel rows
            // with lineSpace 10 give 90, and in a 150-pixel content area topOffset is then 30.
            // Taller content starts at the top of contentRectF.
            float height = -lineSpace;
            for (int i = 0; i < strings.size(); i++) {
                String string = strings.get(i);
                StaticLayout staticLayout = new StaticLayout(string, textPaint, (int) contentRectF.width() - leftOffset, alignment, 1.0f, 0.0f, true);
                vcardLayouts.add(staticLayout);
                height = height + staticLayout.getHeight() + lineSpace;
            }

            vcardRects = new ArrayList<>();
            float topOffset = 0;
            if (height < contentRectF.height()) {
                topOffset = (contentRectF.height() - height) / 2;
            }
            // The first row starts at the centred top. Each later row starts lineSpace below the
            // previous row's bottom, with the same left and right edges.
            for (int i = 0; i < vcardLayouts.size(); i++) {
                if (vcardRects.size() == 0) {
                    RectF rectF = new RectF(
                            (contentRectF.left + leftOffset),
                            (contentRectF.top + topOffset),
                            (contentRectF.right),
                            (contentRectF.top + topOffset + vcardLayouts.get(i).getHeight()));
                    vcardRects.add(rectF);
                } else {
                    RectF previous = vcardRects.get(i - 1);
                    RectF rectF = new RectF(
                            previous.left,
                            (previous.bottom + lineSpace),
                            previous.right,
                            (previous.bottom + lineSpace + vcardLayouts.get(i).getHeight()));
                    vcardRects.add(rectF);
                }
            }
        }
    }

    /**
     * True when the cell at column x, row y equals any of the given colors. Positions past the
     * right or bottom edge return false instead of throwing; negative positions are not checked,
     * so callers pass only non-negative coordinates.
     */
    public static boolean isTarget(ByteMatrix originMatrix, int x, int y, int... colors) {
        if (y >= originMatrix.getHeight() || x >= originMatrix.getWidth()) {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < colors.length; i++) {
            if (originMatrix.get(x, y) == colors[i]) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isTarget(ByteMatrix originMatrix, int x, int y, int color) {
        if (y >= originMatrix.getHeight() || x >= originMatrix.getWidth()) {
            return false;
        }
        return originMatrix.get(x, y) == color;
    }

    /**
     * Inclusive range test. The two bounds may come in either order, so (7, 8) and (8, 7) both
     * match 7 and 8.
     */
    public static boolean isTargetRange(ByteMatrix originMatrix, int x, int y, int color, int color1) {
        if (y >= originMatrix.getHeight() || x >= originMatrix.getWidth()) {
            return false;
        }
        int min = color;
        int max = color1;
        if (color > color1) {
            min = color1;
            max = color;
        }
        return originMatrix.get(x, y) >= min && originMatrix.get(x, y) <= max;
    }

    public static boolean isTargetLager(ByteMatrix originMatrix, int x, int y, int color) {
        if (y >= originMatrix.getHeight() || x >= originMatrix.getWidth()) {
            return false;
        }
        return originMatrix.get(x, y) >= color;
    }

    public static boolean isTargetSmaller(ByteMatrix originMatrix, int x, int y, int color) {
        if (y >= originMatrix.getHeight() || x >= originMatrix.getWidth()) {
            return false;
        }
        return originMatrix.get(x, y) <= color;
    }

    /**
     * True only when every cell of the w by h block whose top-left is column x, row y equals
     * color. A block reaching past the right or bottom edge fails, and a w or h of 0 gives true.
     */
    public static boolean isTargetArray(ByteMatrix originMatrix, int x, int y, int w, int h, int color) {
        boolean result = true;
        for (int ix = 0; ix < w; ix++) {
            for (int jy = 0; jy < h; jy++) {
                if (!isTarget(originMatrix, x + ix, y + jy, color)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Same test, but each cell may match any listed value. A call with eight int arguments such as
     * (m, y, x, 1, 1, 1, 2, 3) resolves here, with w and h of 1 and the values 1, 2 and 3.
     */
    public static boolean isTargetArray(ByteMatrix originMatrix, int x, int y, int w, int h, int... color) {
        boolean result = true;
        for (int ix = 0; ix < w; ix++) {
            for (int jy = 0; jy < h; jy++) {
                if (!isTarget(originMatrix, x + ix, y + jy, color)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Overwrites the block with 9 for a positive color and -9 otherwise, so cells claimed by a
     * drawn pattern hold that value for the rest of the scan. onDraw restores the matrix
     * afterwards with copyMatrix. The block is not bounds-checked and must lie inside the matrix.
     */
    public static void setTargetArrayUsed(ByteMatrix originMatrix, int x, int y, int w, int h, int color) {
        int mod = -9;
        if (color > 0) {
            mod = 9;
        }
        for (int ix = 0; ix < w; ix++) {
            for (int jy = 0; jy < h; jy++) {
                originMatrix.set(x + ix, y + jy, mod);
            }
        }
    }

    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

    public int shadeColor(int color) {
        return shadeColor(color, "01");
    }

    /**
     * Replaces the alpha byte with the two hex digits in shad: 0xFF336699 becomes the string
     * "ff336699", then "01336699", which parses to 0x01336699. The hex string has eight digits
     * only when alpha is at least 0x10. A shad giving a value above Integer.MAX_VALUE makes
     * Integer.valueOf throw.
     */
    public int shadeColor(int color, String shad) {
        String hexColor = Integer.toHexString(color);
        String endColor = shad + hexColor.substring(2);
        return Integer.valueOf(endColor, 16);
    }

    /**
     * @param source 原图
     * @param mir    水平翻转
     * @param por    垂直翻转
     * @param deg    未使用
     * @param px     未使用
     * @return bitmap
     */
    public static Bitmap mirrorRotate(Bitmap source, boolean mir, boolean por
            , int deg, float px) {
        // Builds the result from the whole source with the flip matrix and filtering. onDraw calls
        // it on every draw while mirror is set.
        Matrix m = new Matrix();
        if (mir) {
            m.postScale(-1, 1);   //镜像水平翻转
        }
        if (por) {
            m.postScale(1, -1);   //镜像垂直翻转
        }
        Bitmap bmp2 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        return bmp2;
    }

    /**
     * Only stored here. setVcard reads it when decodeCodeData runs, so set it before the style or
     * size is applied.
     */
    public void setContactData(AddressBookParsedResult contactData) {
        this.contactData = contactData;
    }

    /**
     * Encodes with UTF-8 and level M. Any exception returns false, leaving qrCode and byteMatrix
     * as they were.
     */
    public boolean setContent(String contents) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            if (!hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                qrCode = Encoder.encode(contents, ErrorCorrectionLevel.M, hints);
            } else {
                qrCode = Encoder.encode(contents, ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString()), hints);
            }
            // QRCodeKinds.mark runs on qrCode before the copy is made, so byteMatrix starts from
            // the matrix as mark leaves it.
            QRCodeKinds.mark(qrCode);
            int codeWidth = qrCode.getMatrix().getWidth();
            copyMatrix();
            if (qrBean == null) {
                qrBean = new CodeBean();
            }
            // decodeCodeData still returns early if the view has not been measured yet; onMeasure
            // runs it later.
            decodeCodeData();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setCodeData(CodeBean qrBean) {
        // Copies into the existing qrBean, then recomputes layout and re-applies every part.
        this.qrBean.copy(qrBean);
        decodeCodeData();
    }

    /**
     * Lays out the code for the current view size and re-applies every part of qrBean with force,
     * in the order eye, dots, foreground, background, logo, text, vCard. The foreground needs
     * codeFrame, the background positions gifView from codePointFrame, and setVcard needs
     * drawFrame, all of which are computed above those calls.
     */
    public void decodeCodeData() {
        if (qrBean == null) {
            return;
        }
        if (qrCode == null) {
            return;
        }
        if (viewRect.width() == 0) {
            return;
        }
        CodeFrameBean qrFrameBean = qrBean.getFrame();
        backPicBitmap = null;
        if (!TextUtils.isEmpty(qrFrameBean.getPicName())) {
            backPicBitmap = AppData.QrDataRepository.decodeBitmap(qrFrameBean.getPicName());
        }
        drawFrame.left = 0;
        drawFrame.top = 0;
        drawFrame.right = 0;
        drawFrame.bottom = 0;
        // The frame picture keeps its aspect inside viewRect. For an 800 by 1088 viewRect and a
        // 1000 by 500 picture, bitmapRatio is 0.5 and frameRatio 1.36. Their quotient is below 1,
        // so the frame spans the full width, and offset (1088 - 400) / 2 = 344 trims top and
        // bottom.
        if (backPicBitmap != null) {
            int bitmapWidth = backPicBitmap.getWidth();
            int bitmapHeight = backPicBitmap.getHeight();
            int viewWidth = viewRect.width();
            int viewHeight = viewRect.height();
            if (bitmapWidth != 0 && viewWidth != 0) {
                float bitmapRatio = (bitmapHeight * 1.0f) / (bitmapWidth * 1.0f);
                float frameRatio = (viewHeight * 1.0f) / (viewWidth * 1.0f);
                float bottom = bitmapRatio / frameRatio;
                if (bottom < 1) {
                    int offset = (int) ((viewRect.height() - viewRect.width() * bitmapRatio) / 2f);
                    drawFrame.left = viewRect.left;
                    drawFrame.top = viewRect.top + offset;
                    drawFrame.right = viewRect.right;
                    drawFrame.bottom = viewRect.bottom - offset;
                } else {
                    int offset = (int) ((viewRect.width() - viewRect.height() / (bitmapRatio * 1.0f)) / 2f);
                    drawFrame.left = viewRect.left + offset;
                    drawFrame.top = viewRect.top;
                    drawFrame.right = viewRect.right - offset;
                    drawFrame.bottom = viewRect.bottom;
                }
            }
        }
        // Without a frame picture, drawFrame becomes a centred square of side min(width, height).
        // An 800 by 1088 viewRect gives an 800-pixel square moved down by 144.
        if (drawFrame.width() == 0) {
            int height = viewRect.height();
            int width = viewRect.width();
            float ratioWidth = 1.0f * height / width * 1.0f;
            float ratioHeight = width * 1.0f / width * 1.0f;
            float bottom = Math.min(ratioWidth, ratioHeight);
            if (bottom >= 1) {
                bottom = 1;
            }
            int realWidth = (int) (width * bottom);
            int realHeight = (int) (width * bottom);
            int leftOffset = (width - realWidth) / 2;
            int topOffset = (height - realHeight) / 2;
            drawFrame.left = viewRect.left + leftOffset;
            drawFrame.top = viewRect.top + topOffset;
            drawFrame.right = viewRect.left + leftOffset + realWidth;
            drawFrame.bottom = viewRect.top + topOffset + realHeight;
        }

        CodeFrameBean frameBean = qrBean.getFrame();
        rotate = 0;
        // Frame fractions are used only when all four are set and the right fraction is nonzero;
        // otherwise codeFrame covers drawFrame. The rotation comes from the frame bean, or is 0
        // when there is none.
        if (frameBean != null) {
            if (frameBean.getFrameRight() == null || frameBean.getFrameLeft() == null
                    || frameBean.getFrameTop() == null || frameBean.getFrameBottom() == null
                    || frameBean.getFrameRight() == 0) {
                codeFrame.left = drawFrame.left;
                codeFrame.top = drawFrame.top;
                codeFrame.right = drawFrame.right;
                codeFrame.bottom = drawFrame.bottom;
            } else {
                codeFrame.left = (int) (drawFrame.left + drawFrame.width() * frameBean.getFrameLeft());
                codeFrame.top = (int) (drawFrame.top + drawFrame.height() * frameBean.getFrameTop());
                codeFrame.right = (int) (drawFrame.left + drawFrame.width() * frameBean.getFrameRight());
                codeFrame.bottom = (int) (drawFrame.top + drawFrame.height() * frameBean.getFrameBottom());
            }
            rotate = frameBean.getRotate();
        } else {
            codeFrame.left = drawFrame.left;
            codeFrame.top = drawFrame.top;
            codeFrame.right = drawFrame.right;
            codeFrame.bottom = drawFrame.bottom;
        }

        // The quiet zone applies only when the code fills the whole drawFrame. For an 800-pixel
        // square and a 25-module matrix: frameMargin is 56, moduleSize is (800 - 112) / 25 = 27.52
        // truncated to 27, the code side is 675, and the offsets are 62.
        frameMargin = 0;
        if (codeFrame.width() == drawFrame.width() && codeFrame.height() == drawFrame.height()) {
            frameMargin = drawFrame.width() * MARGIN_RATIO;
        }
        moduleSize = (int) ((Math.min(codeFrame.width(), codeFrame.height()) - frameMargin * 2) / qrCode.getMatrix().getWidth());
        int codePointWidth = qrCode.getMatrix().getWidth() * moduleSize;
        int leftOffset = (codeFrame.width() - codePointWidth) / 2;
        int topOffset = (codeFrame.height() - codePointWidth) / 2;
        codePointFrame.left = codeFrame.left + leftOffset;
        codePointFrame.top = codeFrame.top + topOffset;
        codePointFrame.right = codeFrame.left + leftOffset + codePointWidth;
        codePointFrame.bottom = codeFrame.top + topOffset + codePointWidth;

        // Each eye square is EYE_CODE_UNIT_WIDTH modules wide: 189 pixels with moduleSize 27.
        leftTopEyeRect.left = codePointFrame.left;
        leftTopEyeRect.top = codePointFrame.top;
        leftTopEyeRect.right = codePointFrame.left + moduleSize * EYE_CODE_UNIT_WIDTH;
        leftTopEyeRect.bottom = codePointFrame.top + moduleSize * EYE_CODE_UNIT_WIDTH;

        rightTopEyeRect.left = codePointFrame.right - moduleSize * EYE_CODE_UNIT_WIDTH;
        rightTopEyeRect.top = codePointFrame.top;
        rightTopEyeRect.right = codePointFrame.right;
        rightTopEyeRect.bottom = codePointFrame.top + moduleSize * EYE_CODE_UNIT_WIDTH;

        leftBottomEyeRect.left = codePointFrame.left;
        leftBottomEyeRect.top = codePointFrame.bottom - moduleSize * EYE_CODE_UNIT_WIDTH;
        leftBottomEyeRect.right = codePointFrame.left + moduleSize * EYE_CODE_UNIT_WIDTH;
        leftBottomEyeRect.bottom = codePointFrame.bottom;

        // Without a full text frame, the caption strip starts frameMargin above drawFrame's bottom
        // and is margin pixels tall, reaching into the space onMeasure kept below viewRect. A
        // margin of 112 gives textSize 44.
        if (frameBean == null || frameBean.getTextBottom() == null
                || frameBean.getTextBottom() == 0
                || frameBean.getTextLeft() == null
                || frameBean.getTextTop() == null
                || frameBean.getTextRight() == null
                || frameBean.getTextRight() == 0) {
            textRect.left = drawFrame.left;
            textRect.top = (int) (drawFrame.bottom - frameMargin);
            textRect.right = drawFrame.right;
            textRect.bottom = (int) (drawFrame.bottom + margin - frameMargin);
        } else {
            textRect.left = (int) (drawFrame.left + drawFrame.width() * frameBean.getTextLeft());
            textRect.top = (int) (drawFrame.top + drawFrame.height() * frameBean.getTextTop());
            textRect.right = (int) (drawFrame.left + drawFrame.width() * frameBean.getTextRight());
            textRect.bottom = (int) (drawFrame.top + drawFrame.height() * frameBean.getTextBottom());
        }
        textSize = (int) (textRect.height() * TEXT_SIZE_RATIO);

        String logoString = "mDrawFrame " + drawFrame;
        String logoString1 = "mCodeFrame " + codeFrame;
        String logoString2 = "mCodePointFrame " + codePointFrame;

        // The forced calls bypass the change flags, so any new layout rebuilds every part.
        setCodeEyeBean(qrBean.getCodeEye(), true);
        setCodePointBean(qrBean.getCodePoint(), true);
        setForegroundBean(qrBean.getForeground(), true);
        setBackgroundBean(qrBean.getBackground(), true);
        setLogo(qrBean.getLogo(), true);
        setText(qrBean.getText(), true);
        setVcard();

        invalidate();
    }

    /**
     * Draws in this order: frame picture, background fill, background picture or veiled cells,
     * then modules and eyes in a layer with the foreground tinted in, then colored eyes. With the
     * rotation undone, it then draws the logo, caption, head, second text and vCard rows. It
     * finishes by restoring byteMatrix, which the dot loop changes.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (drawFrame == null) {
            return;
        }
        // Nothing is drawn until setContent has produced byteMatrix.
        if (byteMatrix == null) {
            return;
        }
        // The draw filter adds anti-aliasing and bitmap filtering to every paint used on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        if (backPicBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = backPicBitmap.getWidth();
            srcRect.bottom = backPicBitmap.getHeight();
            canvas.drawBitmap(backPicBitmap, srcRect, drawFrame, backPicPaint);
        }
        if (rotate != 0) {
            canvas.rotate(rotate, codePointFrame.left + codePointFrame.width() / 2, codePointFrame.top + codePointFrame.height() / 2);
        }
        // codeFrame is filled with the background color held by whitePaint.
        canvas.drawRect(codeFrame, whitePaint);
        if (hasBackPic) {
            blackPaint.setAlpha(255);
            whitePaint.setAlpha(255);
            if (backBitmap != null) {
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = backBitmap.getWidth();
                srcRect.bottom = backBitmap.getHeight();
                canvas.drawBitmap(backBitmap, srcRect, codePointFrame, bitmapPaint);
            } else if (gifDrawable != null) {
                // In the GIF case, codePointFrame is erased to transparent in this view's pixels,
                // the area over which setBackgroundBean placed gifView.
                whitePaint.setXfermode(clearXfermode);
                whitePaint.setAlpha(0);
                canvas.drawRect(codePointFrame, whitePaint);
                whitePaint.setXfermode(null);
            }
            blackPaint.setColor(Color.BLACK);
            whitePaint.setColor(Color.WHITE);


            // A translucent white veil, alpha 150 of 255, goes over the three eye squares and over
            // cells valued -8 or -3.
            blackPaint.setAlpha(255);
            whitePaint.setAlpha(150);
            canvas.drawRect(leftTopEyeRect, whitePaint);
            canvas.drawRect(rightTopEyeRect, whitePaint);
            canvas.drawRect(leftBottomEyeRect, whitePaint);
            // Here and in the later loops, x walks rows and y walks columns, so cells are read as
            // (y, x) and drawn at column y, row x.
            for (int x = 0; x < byteMatrix.getHeight(); x++) {
                for (int y = 0; y < byteMatrix.getWidth(); y++) {

                    if (isTarget(byteMatrix, y, x, -8)
                            || isTarget(byteMatrix, y, x, -3)) {
                        tempRect.left = codePointFrame.left + y * moduleSize;
                        tempRect.top = codePointFrame.top + x * moduleSize;
                        tempRect.right = codePointFrame.left + (y + 1) * moduleSize;
                        tempRect.bottom = codePointFrame.top + (x + 1) * moduleSize;
                        canvas.drawRect(tempRect, whitePaint);
                    }

                }
            }
            blackPaint.setAlpha(255);
            whitePaint.setAlpha(255);
        }
        int layerId = -1;
        tempRectF.left = codeFrame.left;
        tempRectF.top = codeFrame.top;
        tempRectF.right = codeFrame.right;
        tempRectF.bottom = codeFrame.bottom;
        // Modules, eye pictures and the foreground are drawn into a layer over codeFrame, so the
        // SRC_IN foreground colors only what was drawn in this layer and not the background
        // beneath.
        layerId = canvas.saveLayer(tempRectF, blackPaint, Canvas.ALL_SAVE_FLAG);
        // With a background picture, data cells become small squares inset by dotSize and
        // dotSmallGap wide. For moduleSize 27 these are 8 and 10, a square from 8 to 18 pixels
        // into the module.
        int dotSize = (int) (moduleSize * 0.3f);
        int dotSmallGap = (int) (moduleSize * 0.4f);
        for (int x = 0; x < byteMatrix.getHeight(); x++) {
            for (int y = 0; y < byteMatrix.getWidth(); y++) {
                // Cells valued 7 or 8 are drawn as full black squares only when no eye picture
                // replaces them.
                if (isTargetRange(byteMatrix, y, x, 7, 8)) {
                    if (eyeBitmap == null) {
                        tempRect.left = codePointFrame.left + y * moduleSize;
                        tempRect.top = codePointFrame.top + x * moduleSize;
                        tempRect.right = codePointFrame.left + (y + 1) * moduleSize;
                        tempRect.bottom = codePointFrame.top + (x + 1) * moduleSize;
                        canvas.drawRect(tempRect, blackPaint);
                    }
                } else if (hasBackPic) {
                    // Value 3 is tested before the 1-to-6 range, so those cells get a full black
                    // square. Other values from 1 to 6 get the small black square, and 0 gets a
                    // small square in the background color.
                    if (isTarget(byteMatrix, y, x, 3)) {
                        tempRect.left = codePointFrame.left + y * moduleSize;
                        tempRect.top = codePointFrame.top + x * moduleSize;
                        tempRect.right = codePointFrame.left + (y + 1) * moduleSize;
                        tempRect.bottom = codePointFrame.top + (x + 1) * moduleSize;
                        canvas.drawRect(tempRect, blackPaint);
                    } else if (isTargetRange(byteMatrix, y, x, 1, 6)) {
                        tempRect.left = codePointFrame.left + y * moduleSize + dotSize;
                        tempRect.top = codePointFrame.top + x * moduleSize + dotSize;
                        tempRect.right = codePointFrame.left + y * moduleSize + dotSize + dotSmallGap;
                        tempRect.bottom = codePointFrame.top + x * moduleSize + dotSize + dotSmallGap;
                        canvas.drawRect(tempRect, blackPaint);
                    } else if (isTarget(byteMatrix, y, x, 0)) {
                        tempRect.left = codePointFrame.left + y * moduleSize + dotSize;
                        tempRect.top = codePointFrame.top + x * moduleSize + dotSize;
                        tempRect.right = codePointFrame.left + y * moduleSize + dotSize + dotSmallGap;
                        tempRect.bottom = codePointFrame.top + x * moduleSize + dotSize + dotSmallGap;
                        canvas.drawRect(tempRect, whitePaint);
                    }
                } else {

                    // dot types 501, 502 and 503 are drawn as connected rounded dots
                    if (codePoint.getType() == 503 || codePoint.getType() == 502 || codePoint.getType() == 501) {
                        // Only cells valued 1, 2 or 3 are drawn; the pattern list is skipped for
                        // these types, and no cells are marked used.
                        if (isTargetArray(byteMatrix, y, x, 1, 1, 1, 2, 3)) {
                            drawSpecialDot(byteMatrix, y, x, canvas, codePoint.getType());
                        }
                        continue;
                    }

                    // Patterns are tried largest first; the first whose block fits at this cell is
                    // drawn, its cells are marked, and the loop breaks. A positive codeTarget
                    // matches blocks of codeTarget, 2 or 3 and is drawn black. Any other
                    // codeTarget matches codeTarget or -3 and is drawn in the background color.
                    for (int i = 0; i < codePoint.getMatrix().size(); i++) {

                        CodeStyleBean qrDotsDetailBean = codePoint.getMatrix().get(i);
                        int x00 = qrDotsDetailBean.getArrayX();
                        int y00 = qrDotsDetailBean.getArrayY();

                        boolean dotResult;
                        if (qrDotsDetailBean.getCodeTarget() > 0) {
                            dotResult = isTargetArray(byteMatrix, y, x, x00, y00, qrDotsDetailBean.getCodeTarget(), 2, 3);
                        } else {
                            dotResult = isTargetArray(byteMatrix, y, x, x00, y00, qrDotsDetailBean.getCodeTarget(), -3, qrDotsDetailBean.getCodeTarget());
                        }

                        if (dotResult) {
                            tempRect.left = codePointFrame.left + y * moduleSize;
                            tempRect.top = codePointFrame.top + x * moduleSize;
                            tempRect.right = codePointFrame.left + y * moduleSize + x00 * moduleSize;
                            tempRect.bottom = codePointFrame.top + x * moduleSize + y00 * moduleSize;
                            int dType = qrDotsDetailBean.getType();
                            Paint drawPaint = whitePaint;
                            // blackPaint is reset to black because eye colors from the previous
                            // draw may have changed it.
                            if (qrDotsDetailBean.getCodeTarget() > 0) {
                                drawPaint = blackPaint;
                                drawPaint.setColor(Color.BLACK);
                            }
                            // 1, 101, 102: picture; 2: square; 3: round; 4: smaller rounded square
                            if (dType == 1 || dType == 101 || dType == 102) {
                                Bitmap bitmap = null;
                                // A missing picture falls back to a filled block.
                                bitmap = qrDotsDetailBean.getPic(dType);
                                if (bitmap != null) {
                                    srcRect.left = 0;
                                    srcRect.top = 0;
                                    srcRect.right = bitmap.getWidth();
                                    srcRect.bottom = bitmap.getHeight();
                                    canvas.drawBitmap(bitmap, srcRect, tempRect, drawPaint);
                                } else {
                                    canvas.drawRect(tempRect, drawPaint);
                                }
                            } else if (dType == 2) {
                                canvas.drawRect(tempRect, drawPaint);
                            } else if (dType == 3) {
                                // Half the shorter side as radius gives fully rounded ends: a 2 by
                                // 1 block of 27-pixel modules becomes a 54 by 27 pill with radius
                                // 13.5.
                                int raduis = Math.min(tempRect.width(), tempRect.height());
                                tempRectF.left = tempRect.left;
                                tempRectF.top = tempRect.top;
                                tempRectF.right = tempRect.right;
                                tempRectF.bottom = tempRect.bottom;
                                canvas.drawRoundRect(tempRectF, raduis / 2.0f, raduis / 2.0f, drawPaint);
                            } else if (dType == 4) {
                                // Type 4 insets the block on every edge by a share of its shorter
                                // side, then rounds it with a radius of 0.4 of that side.
                                int smallR = Math.min(tempRect.width(), tempRect.height());
                                float inset = 0.099999994f * smallR;
                                tempRectF.left = tempRect.left + inset;
                                tempRectF.top = tempRect.top + inset;
                                tempRectF.right = tempRect.right - inset;
                                tempRectF.bottom = tempRect.bottom - inset;
                                canvas.drawRoundRect(tempRectF, smallR * 0.8f / 2.0f, smallR * 0.8f / 2.0f, drawPaint);
                            }
                            // The whole block is marked from its top-left cell, so its other cells
                            // hold 9 or -9 when the scan reaches them and no longer match the
                            // pattern values.
                            setTargetArrayUsed(byteMatrix, y, x, x00, y00, qrDotsDetailBean.getCodeTarget());
                            break;
                        }
                    }


                }
            }
        }

        // Eye pictures are drawn after the modules in the same layer, so the foreground tint
        // covers them too. With mirror, the top-right eye is eyeBitmap flipped left to right and
        // the bottom-left one flipped top to bottom; otherwise each corner uses its own picture or
        // falls back to eyeBitmap. All three use eyeBitmap's size as the source rectangle.
        if (eyeBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = eyeBitmap.getWidth();
            srcRect.bottom = eyeBitmap.getHeight();
            canvas.drawBitmap(eyeBitmap, srcRect, leftTopEyeRect, blackPaint);
            Bitmap rightBitmap;
            Bitmap bottomBitmap;
            if (mirror) {
                rightBitmap = mirrorRotate(eyeBitmap, true, false, 0, 0);
                bottomBitmap = mirrorRotate(eyeBitmap, false, true, 0, 0);
            } else {
                rightBitmap = eyeBitmapR != null ? eyeBitmapR : eyeBitmap;
                bottomBitmap = eyeBitmapB != null ? eyeBitmapB : eyeBitmap;
            }
            canvas.drawBitmap(rightBitmap, srcRect, rightTopEyeRect, blackPaint);
            canvas.drawBitmap(bottomBitmap, srcRect, leftBottomEyeRect, blackPaint);
        }

        // SRC_IN keeps only the parts of the foreground that land on pixels already drawn in the
        // layer, recoloring modules and eyes. It is skipped with a background picture, matching
        // the setter's deferral rule.
        if (!hasBackPic && foregroundBitmap != null) {
            blackPaint.setXfermode(srcInXfermode);
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = foregroundBitmap.getWidth();
            srcRect.bottom = foregroundBitmap.getHeight();
            canvas.drawBitmap(foregroundBitmap, srcRect, codePointFrame, blackPaint);
            blackPaint.setXfermode(null);
        }
        // Restoring composites the layer over the background fill.
        canvas.restoreToCount(layerId);


        // With an eye picture and a base color, the eyes are drawn again in a separate layer and
        // then covered with SRC_IN rectangles, so only the picture's opaque pixels take the color.
        if (eyeBitmap != null && (hasOuterColor || hasInnerColor)) {
            tempRectF.left = codeFrame.left;
            tempRectF.top = codeFrame.top;
            tempRectF.right = codeFrame.right;
            tempRectF.bottom = codeFrame.bottom;
            layerId = canvas.saveLayer(tempRectF, blackPaint, Canvas.ALL_SAVE_FLAG);
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = eyeBitmap.getWidth();
            srcRect.bottom = eyeBitmap.getHeight();
            canvas.drawBitmap(eyeBitmap, srcRect, leftTopEyeRect, blackPaint);
            Bitmap rightBitmap;
            Bitmap bottomBitmap;
            if (mirror) {
                rightBitmap = mirrorRotate(eyeBitmap, true, false, 0, 0);
                bottomBitmap = mirrorRotate(eyeBitmap, false, true, 0, 0);
            } else {
                rightBitmap = eyeBitmapR != null ? eyeBitmapR : eyeBitmap;
                bottomBitmap = eyeBitmapB != null ? eyeBitmapB : eyeBitmap;
            }
            canvas.drawBitmap(rightBitmap, srcRect, rightTopEyeRect, blackPaint);
            canvas.drawBitmap(bottomBitmap, srcRect, leftBottomEyeRect, blackPaint);

            blackPaint.setXfermode(srcInXfermode);
            // The outer color fills each whole eye square. The top-right and bottom-left eyes
            // switch color only when their own flag is set and otherwise keep the last color set,
            // so the bottom-left eye takes outerColorR when only the R variant is set.
            if (hasOuterColor) {
                blackPaint.setColor(outerColor);
                canvas.drawRect(leftTopEyeRect, blackPaint);
                if (hasOuterColorR) {
                    blackPaint.setColor(outerColorR);
                }
                canvas.drawRect(rightTopEyeRect, blackPaint);
                if (hasOuterColorB) {
                    blackPaint.setColor(outerColorB);
                }
                canvas.drawRect(leftBottomEyeRect, blackPaint);
            }
            // The inner color covers the square inset on each side by 26% of the eye width,
            // leaving the middle 48%. A 189-pixel eye gives an inset of 49.14 and a 90.72-pixel
            // centre. The same carry-over rule applies to the R and B colors.
            if (hasInnerColor) {
                blackPaint.setColor(innerColor);
                float offset = leftTopEyeRect.width() * 0.26f;

                tempRectF.left = leftTopEyeRect.left + offset;
                tempRectF.top = leftTopEyeRect.top + offset;
                tempRectF.right = leftTopEyeRect.right - offset;
                tempRectF.bottom = leftTopEyeRect.bottom - offset;
                canvas.drawRect(tempRectF, blackPaint);

                tempRectF.left = rightTopEyeRect.left + offset;
                tempRectF.top = rightTopEyeRect.top + offset;
                tempRectF.right = rightTopEyeRect.right - offset;
                tempRectF.bottom = rightTopEyeRect.bottom - offset;

                if (hasInnerColorR) {
                    blackPaint.setColor(innerColorR);
                }
                canvas.drawRect(tempRectF, blackPaint);

                tempRectF.left = leftBottomEyeRect.left + offset;
                tempRectF.top = leftBottomEyeRect.top + offset;
                tempRectF.right = leftBottomEyeRect.right - offset;
                tempRectF.bottom = leftBottomEyeRect.bottom - offset;

                if (hasInnerColorB) {
                    blackPaint.setColor(innerColorB);
                }
                canvas.drawRect(tempRectF, blackPaint);
            }
            // The xfermode is cleared because blackPaint is used again by later draws.
            blackPaint.setXfermode(null);
            canvas.restoreToCount(layerId);

        } else {
            // Otherwise, with no eye picture or no base color, cells valued 8 and 7 are repainted
            // cell by cell over the finished layer, 8 with outer colors and 7 with inner colors.
            // Cells in the last seven columns also get the R color, and those in the last seven
            // rows get the B color; these are painted after the base color, so they show on top.
            for (int x = 0; x < byteMatrix.getHeight(); x++) {
                for (int y = 0; y < byteMatrix.getWidth(); y++) {
                    if (isTarget(byteMatrix, y, x, 8)) {
                        tempRect.left = codePointFrame.left + y * moduleSize;
                        tempRect.top = codePointFrame.top + x * moduleSize;
                        tempRect.right = codePointFrame.left + (y + 1) * moduleSize;
                        tempRect.bottom = codePointFrame.top + (x + 1) * moduleSize;
                        if (hasOuterColor) {
                            blackPaint.setColor(outerColor);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                        if (hasOuterColorR && y < byteMatrix.getWidth() && y >= byteMatrix.getWidth() - EYE_CODE_UNIT_WIDTH) {
                            blackPaint.setColor(outerColorR);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                        if (hasOuterColorB && x < byteMatrix.getHeight() && x >= byteMatrix.getHeight() - EYE_CODE_UNIT_WIDTH) {
                            blackPaint.setColor(outerColorB);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                    } else if (isTarget(byteMatrix, y, x, 7)) {
                        tempRect.left = codePointFrame.left + y * moduleSize;
                        tempRect.top = codePointFrame.top + x * moduleSize;
                        tempRect.right = codePointFrame.left + (y + 1) * moduleSize;
                        tempRect.bottom = codePointFrame.top + (x + 1) * moduleSize;
                        if (hasInnerColor) {
                            blackPaint.setColor(innerColor);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                        if (hasInnerColorR && y < byteMatrix.getWidth() && y >= byteMatrix.getWidth() - EYE_CODE_UNIT_WIDTH) {
                            blackPaint.setColor(innerColorR);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                        if (hasInnerColorB && x < byteMatrix.getHeight() && x >= byteMatrix.getHeight() - EYE_CODE_UNIT_WIDTH) {
                            blackPaint.setColor(innerColorB);
                            canvas.drawRect(tempRect, blackPaint);
                        }
                    }
                }
            }
        }
        // The rotation is undone, so the logo, caption and vCard stay upright.
        if (rotate != 0) {
            canvas.rotate(-rotate, codePointFrame.left + codePointFrame.width() / 2, codePointFrame.top + codePointFrame.height() / 2);
        }

        // The logo box starts at 40% of codePointFrame and is 20% wide, so it is centred: on a
        // 675-pixel code it spans 270 to 405. A white rounded box is drawn first. Inside a layer
        // the same rounded shape is drawn and the logo composited with SRC_IN, which clips it to
        // the rounded corners. Finally a white outline 1/15 of the box width is stroked around it.
        if (logoBitmap != null) {
            int width = codePointFrame.width();
            int height = codePointFrame.height();
            int logoWidth = logoBitmap.getWidth();
            int logoHeight = logoBitmap.getHeight();
            tempRectF.left = codePointFrame.left + width * 0.4f;
            tempRectF.top = codePointFrame.top + height * 0.4f;
            tempRectF.right = tempRectF.left + (float) (width * LOGO_RATIO);
            tempRectF.bottom = tempRectF.top + (float) (height * LOGO_RATIO);
            tempRect.left = 0;
            tempRect.top = 0;
            tempRect.right = logoWidth;
            tempRect.bottom = logoHeight;
            String mLogoString = "addLogo mSrcRectF " + tempRectF;
            String mLogoString3 = "addLogo mTempRect " + tempRect;
            bitmapPaint.setStyle(Paint.Style.FILL);
            bitmapPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6, tempRectF.height() / 6, bitmapPaint);
            int layertemp = canvas.saveLayer(codePointFrame.left, codePointFrame.top, codePointFrame.right, codePointFrame.bottom, bitmapPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6, tempRectF.height() / 6, bitmapPaint);
            bitmapPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(logoBitmap, tempRect, tempRectF, bitmapPaint);
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(layertemp);
            bitmapPaint.setStyle(Paint.Style.STROKE);
            bitmapPaint.setStrokeWidth(tempRectF.width() / 15);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6, tempRectF.height() / 6, bitmapPaint);
        }


        // When the caption strip reaches below drawFrame, it is first filled with the background
        // color.
        if (!TextUtils.isEmpty(textContent)) {
            if (textRect.bottom > drawFrame.bottom) {
                canvas.drawRect(textRect, whitePaint);
            }
            bitmapPaint.setStrokeWidth(textSize / 10);
            // bitmapPaint was left in stroke style by the logo code, so it is set back to fill
            // before drawing text.
            bitmapPaint.setStyle(Paint.Style.FILL);
            bitmapPaint.setTextSize(textSize);
            bitmapPaint.setTextAlign(Paint.Align.CENTER);
            bitmapPaint.setColor(textColor);
            // Adding (bottom - top) / 2 - bottom of the font metrics to the rect's centre places
            // the text's vertical middle there. With top -40 and bottom 10, the baseline lies 15
            // below the centre.
            Paint.FontMetrics fontMetrics = bitmapPaint.getFontMetrics();
            float v = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseLineY = this.textRect.centerY() + v;
            canvas.drawText(textContent, this.textRect.centerX(), baseLineY, bitmapPaint);
        }
        if (titleLayout != null) {
            canvas.save();
            // A title that was shrunk for wrapping but now fits on one line is moved down a
            // quarter of the head height.
            if (titleWrapped && titleLayout.getLineCount() == 1) {
                canvas.translate(headRectF.left, headRectF.top + headRectF.height() / 4);
            } else {
                canvas.translate(headRectF.left, headRectF.top);
            }
            titleLayout.draw(canvas);
            canvas.restore();
        }
        if (orgLayout != null) {
            canvas.save();
            canvas.translate(secondRectF.left, secondRectF.top);
            orgLayout.draw(canvas);
            canvas.restore();
        }
        // Each row's icon sits at contentRectF's left edge, top-aligned with its text, imgSize
        // square and tinted with the vCard image color through iconPaint's filter; icons are
        // picked by row index 0 to 3.
        if (vcardLayouts != null && vcardLayouts.size() > 0) {
            for (int i = 0; i < vcardLayouts.size(); i++) {
                StaticLayout vcardLayout = vcardLayouts.get(i);
                RectF vcardRect = vcardRects.get(i);
                canvas.save();
                canvas.translate(vcardRect.left, vcardRect.top);
                vcardLayout.draw(canvas);
                canvas.restore();
                Bitmap bitmap = null;
                switch (i) {
                    case 0:
                        bitmap = telBitmap;
                        break;
                    case 1:
                        bitmap = emailBitmap;
                        break;
                    case 2:
                        bitmap = addressBitmap;
                        break;
                    case 3:
                        bitmap = extraBitmap;
                        break;
                }
                if (bitmap != null) {
                    srcRect.left = 0;
                    srcRect.top = 0;
                    srcRect.right = bitmap.getWidth();
                    srcRect.bottom = bitmap.getHeight();
                    tempRectF.left = contentRectF.left;
                    tempRectF.top = vcardRect.top;
                    tempRectF.right = contentRectF.left + imgSize;
                    tempRectF.bottom = vcardRect.top + imgSize;
                    iconPaint.setColorFilter(iconColorFilter);
                    canvas.drawBitmap(bitmap, srcRect, tempRectF, iconPaint);
                }
            }
        }
        // Restores byteMatrix from qrCode, undoing this draw's 9 and -9 marks; without it, the
        // next draw would find claimed cells and skip their patterns.
        copyMatrix();
    }


    /**
     * Rounds tempRect, which the caller must set, with a radius of half a module times
     * sizePercent. Sizes of 0.9 and up get 0.5 added, so type 503 at 1.0 uses 1.5, a radius of
     * 0.75 module, while 502 keeps 0.8, a radius of 0.4 module.
     */
    public final void drawRoundDot(Canvas mCanvas, float sizePercent, Paint mPaint) {
        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.bottom;
        if (sizePercent >= 0.9f) {
            sizePercent = sizePercent + 0.5f;
        }
        mCanvas.drawRoundRect(tempRectF, moduleSize / 2.0f * sizePercent, moduleSize / 2.0f * sizePercent, mPaint);
    }

    /**
     * Draws a connected round dot at column x, row y; onDraw passes its column and row in that
     * order. A neighbour with any positive value to the right or below adds a rounded bar spanning
     * both cells, and one up-right or down-right adds a drawEyeDot fill over the 2 by 2 block. The
     * last argument is the dot type, mapped to size 0.5, 0.8 or 1.
     */
    public final void drawSpecialDot(ByteMatrix byteMatrix, int x, int y, Canvas mCanvas, int codeTarget) {
        float specialCodeSize = 1f;

        if (codeTarget == 501) {
            specialCodeSize = 0.5f;
        } else if (codeTarget == 502) {
            specialCodeSize = 0.8f;
        } else if (codeTarget == 503) {
            specialCodeSize = 1f;
        }
        blackPaint.setColor(Color.BLACK);

        // Up-right neighbour: the 2 by 2 block covering this row and the one above it.
        if (y - 1 >= 0 && x + 1 < byteMatrix.getWidth()) {
            int upColor = byteMatrix.get(x + 1, y - 1);
            if (upColor > 0) {
                tempRect.left = codePointFrame.left + x * moduleSize;
                tempRect.top = codePointFrame.top + (y - 1) * moduleSize;
                tempRect.right = codePointFrame.left + (x + 1) * moduleSize + moduleSize;
                tempRect.bottom = codePointFrame.top + y * moduleSize + moduleSize;
                drawEyeDot(mCanvas, specialCodeSize, blackPaint);
            }
        }
        // Right neighbour: a two-module-wide bar on this row.
        if (x + 1 < byteMatrix.getWidth()) {
            int rightColor = byteMatrix.get(x + 1, y);
            if (rightColor > 0) {
                tempRect.left = codePointFrame.left + x * moduleSize;
                tempRect.top = codePointFrame.top + y * moduleSize;
                tempRect.right = codePointFrame.left + (x + 1) * moduleSize + moduleSize;
                tempRect.bottom = codePointFrame.top + y * moduleSize + moduleSize;
                drawRoundDot(mCanvas, specialCodeSize, blackPaint);
            }
        }

        // Down-right neighbour: the 2 by 2 block covering this row and the one below it.
        if (y + 1 < byteMatrix.getHeight() && x + 1 < byteMatrix.getWidth()) {
            int rightDownColor = byteMatrix.get(x + 1, y + 1);
            if (rightDownColor > 0) {
                tempRect.left = codePointFrame.left + x * moduleSize;
                tempRect.top = codePointFrame.top + y * moduleSize;
                tempRect.right = codePointFrame.left + (x + 1) * moduleSize + moduleSize;
                tempRect.bottom = codePointFrame.top + (y + 1) * moduleSize + moduleSize;
                drawEyeDot(mCanvas, specialCodeSize, blackPaint);
            }
        }

        // Down neighbour: a two-module-tall bar in this column.
        if (y + 1 < byteMatrix.getHeight()) {
            int downColor = byteMatrix.get(x, y + 1);
            if (downColor > 0) {
                tempRect.left = codePointFrame.left + x * moduleSize;
                tempRect.top = codePointFrame.top + y * moduleSize;
                tempRect.right = codePointFrame.left + x * moduleSize + moduleSize;
                tempRect.bottom = codePointFrame.top + (y + 1) * moduleSize + moduleSize;
                drawRoundDot(mCanvas, specialCodeSize, blackPaint);
            }
        }
        // The cell's own dot is drawn last, over any joins.
        tempRect.left = codePointFrame.left + x * moduleSize;
        tempRect.top = codePointFrame.top + y * moduleSize;
        tempRect.right = codePointFrame.left + x * moduleSize + moduleSize;
        tempRect.bottom = codePointFrame.top + y * moduleSize + moduleSize;
        drawRoundDot(mCanvas, specialCodeSize, blackPaint);
    }

    /**
     * Fills the concave gap where diagonal neighbours meet. tempRect is a 2 by 2 module block. An
     * oval inset by a quarter of the block is drawn around the shared corner, then the four
     * module-sized rounded dots are erased with CLEAR, leaving only the parts of the oval between
     * the dots. The layer keeps the erase from cutting into what was drawn earlier, and the
     * paint's xfermode is reset before returning.
     */
    public final void drawEyeDot(Canvas mCanvas, float sizePercent, Paint mPaint) {
        int lastLevel = mCanvas.saveLayer(codePointFrame.left, codePointFrame.top, codePointFrame.right, codePointFrame.bottom, bitmapPaint, Canvas.ALL_SAVE_FLAG);
        tempRectF.left = tempRect.left + tempRect.width() / 4.0f;
        tempRectF.top = tempRect.top + tempRect.height() / 4.0f;
        tempRectF.right = tempRect.right - tempRect.width() / 4.0f;
        tempRectF.bottom = tempRect.bottom - tempRect.height() / 4.0f;
        mCanvas.drawOval(tempRectF, mPaint);
        mPaint.setXfermode(clearXfermode);

        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.left + moduleSize;
        tempRectF.bottom = tempRect.top + moduleSize;
        mCanvas.drawRoundRect(tempRectF, moduleSize / 2.0f * sizePercent, moduleSize / 2.0f * sizePercent, mPaint);
        tempRectF.left = tempRect.left + moduleSize;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.top + moduleSize;
        mCanvas.drawRoundRect(tempRectF, moduleSize / 2.0f * sizePercent, moduleSize / 2.0f * sizePercent, mPaint);
        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top + moduleSize;
        tempRectF.right = tempRect.left + moduleSize;
        tempRectF.bottom = tempRect.bottom;
        mCanvas.drawRoundRect(tempRectF, moduleSize / 2.0f * sizePercent, moduleSize / 2.0f * sizePercent, mPaint);
        tempRectF.left = tempRect.left + moduleSize;
        tempRectF.top = tempRect.top + moduleSize;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.bottom;
        mCanvas.drawRoundRect(tempRectF, moduleSize / 2.0f * sizePercent, moduleSize / 2.0f * sizePercent, mPaint);
        mPaint.setXfermode(null);
        mCanvas.restoreToCount(lastLevel);
    }

    /**
     * Recomputes layout only when 80% of the measured width changes, so a new height with the same
     * width keeps the old viewRect. Width 1000 and height 1200 give measuredSize 800, margin 112
     * and viewRect (100, 0, 900, 1088); decodeCodeData then lays out the code inside it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredSize == (int) (getMeasuredWidth() * MAX_FRAME_RATIO)) {
            return;
        }
        measuredSize = (int) (getMeasuredWidth() * MAX_FRAME_RATIO);
        margin = (int) (measuredSize * MARGIN_RATIO * 2);
        viewRect.left = (getMeasuredWidth() - measuredSize) / 2;
        viewRect.top = 0;
        viewRect.right = getMeasuredWidth() - viewRect.left;
        viewRect.bottom = getMeasuredHeight() - margin;
        String msureString = "onMeasure " + drawFrame;
        decodeCodeData();
    }
}
