/*
 * Renders a styled QR code as an Android view: setContent encodes text into a QR matrix,
 * decodeCodeData fits a frame, a background area, the code area, three eye squares and a caption
 * strip into the measured space and loads every style from the CodeBean, and onDraw paints frame,
 * background, modules, eyes, logo, caption and contact card in that order. Most style setters
 * apply a change directly when their isRe or init flag is set or when the bean's matching change
 * flag allows it; otherwise they build a proposed bean and pass it to the OnCodeDataChanged
 * listener. onDraw works on a copy of the encoded matrix, marks the cells it has drawn, and
 * rebuilds the copy at the end of each draw. Layout only happens once onMeasure has given viewRect
 * a width and setContent has produced a code. A GifImageView supplied through setGifView is placed
 * over the code area for animated backgrounds.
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

import com.google.zxing.EncodeHintType;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.qrcode.encoder.QRCodeKinds;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeFrameBean;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.model.CodeStyleBean;
import com.cyveria.qrcode.model.CodeTextBean;
import com.cyveria.qrcode.model.CodeVcardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CodeEditView extends View {

    /**
     * Caption font size as a share of the caption strip height: a 112-pixel strip gives (int) (112
     * * 0.4) = 44.
     */
    public static final float TEXT_SIZE_RATIO = 0.4f;

    /**
     * Used two ways: doubled against the frame-area width for the strip kept free under the view
     * (800 * 0.07 * 2 = 112), and once against the frame width for the quiet margin around the
     * code when the background fills the whole frame (800 * 0.07 = 56).
     */
    public static final float MARGIN_RATIO = 0.07f;

    /**
     * Side of the logo square as a share of the code area; the square is centred, so it starts at
     * 0.5 - 0.1 = 40 percent of the width and of the height.
     */
    public static final float LOGO_RATIO = 0.2f;

    public static final float EYE_CODE_INNER_RATIO = 0.48f;

    /**
     * Share of the measured width used for the frame column: a 1000-pixel-wide view lays out an
     * 800-pixel column with 100 pixels free on each side.
     */
    public static final float MAX_FRAME_RATIO = 0.8f;

    /**
     * Side of each finder eye in cells; also used to recognise the top-right eye as the last seven
     * columns and the bottom-left eye as the last seven rows.
     */
    public static final int EYE_CODE_UNIT_WIDTH = 7;

    /**
     * Side of the small dot drawn for data cells over a background picture, as a share of the
     * cell: a 20-pixel cell gets an 8-pixel dot.
     */
    public static final float MIN_CODE_POINT_SIZE_RATIO = 0.4f;

    public CodeEditView(Context context) {
        this(context, null);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Drawing goes through a software layer; the saveLayer passes below with CLEAR and SRC_IN
        // modes composite within it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(Color.BLACK);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.WHITE);

        viewRect = new Rect();
        frameRect = new Rect();
        textRect = new Rect();
        backgroundRect = new Rect();
        codeArea = new Rect();

        tempRect = new Rect();
        srcRect = new Rect();
        tempRectF = new RectF();

        topLeftEye = new Rect();
        topRightEye = new Rect();
        bottomLeftEye = new Rect();

        // Built once and reused on every draw: SRC_IN keeps only the pixels already drawn in the
        // current layer and recolours them, CLEAR erases within the current layer.
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Shared by the background picture, the logo and the caption; the logo and caption sections
     * each set their own style and colour before use.
     */
    public final Paint overlayPaint;
    /**
     * Paints dark modules and eyes and is also the paint each module layer is composited through;
     * its colour is changed for eye colouring and reset to black before module drawing.
     */
    public final Paint foregroundPaint;
    /**
     * Fill for the code background and for light modules; its colour comes from setBackgroundBean
     * and is forced to white while a background picture is shown.
     */
    public final Paint backgroundPaint;
    public final Paint blackPaint;
    public final Paint iconPaint;

    /**
     * Current style state; the setters write into it, and its change flags decide whether later
     * edits apply directly or go to the listener.
     */
    public CodeBean codeBean = new CodeBean();

    /**
     * Encoded code; drawing never writes to its matrix, so copyMatrix can always rebuild the
     * working copy from it.
     */
    public QRCode qrCode;
    /**
     * Working copy of the code matrix that onDraw reads and marks; null until setContent succeeds,
     * which keeps onDraw from drawing.
     */
    public ByteMatrix byteMatrix;

    public Bitmap framePic;
    public Bitmap backgroundPic;
    public Bitmap eyeBitmap;
    public Bitmap eyeRightBitmap;
    public Bitmap eyeBottomBitmap;
    /**
     * Set when a gif or still background loaded; onDraw then draws modules as small dots, and code
     * point and foreground edits are refused.
     */
    public boolean hasBackgroundPic = false;
    /**
     * ARGB eye colours parsed by setCodeEyeBean; each has-flag says whether the matching colour is
     * in force, since 0 is also a valid colour value.
     */
    public int innerColor = 0;
    public int innerColorRight = 0;
    public int innerColorBottom = 0;
    public boolean hasInnerColor = false;
    public boolean hasInnerColorRight = false;
    public boolean hasInnerColorBottom = false;
    public int outerColor = 0;
    public int outerColorRight = 0;
    public int outerColorBottom = 0;
    public boolean hasOuterColor = false;
    public boolean hasOuterColorRight = false;
    public boolean hasOuterColorBottom = false;
    /**
     * When set, the right and bottom eyes are drawn as flipped copies of eyeBitmap instead of
     * their own bitmaps.
     */
    public boolean mirror = false;
    public Bitmap foregroundPic;
    public Bitmap logo;
    public String text;
    /**
     * Quiet margin in pixels between the background edge and the code; 0 when the frame defines an
     * inner background area.
     */
    public float frameMargin = 0f;
    public int textSize;
    public int textColor;
    /**
     * Degrees the background, modules and eyes are turned around the centre of codeArea; taken
     * from the frame bean.
     */
    public int rotation;

    /**
     * Ordered list of code point styles that onDraw tries from first to last; rebuilt by
     * setCodePointBean.
     */
    public final CodePointBean codePoint = new CodePointBean();
    /**
     * Icons for the first four contact lines, matched to lines by position in the list.
     */
    public Bitmap firstIcon, secondIcon, thirdIcon, fourthIcon;
    /**
     * Contact card areas in pixels, derived in setVcard from fractions of frameRect.
     */
    public RectF contentRect;
    public RectF headRect;
    public RectF secondRect;
    /**
     * Set when the header text was shrunk after wrapping; onDraw then shifts a one-line header
     * down.
     */
    public boolean singleLine = false;
    public StaticLayout headLayout;
    public StaticLayout companyLayout;
    /**
     * Parallel lists: itemRects.get(i) is where itemLayouts.get(i) is drawn.
     */
    public ArrayList itemLayouts;
    public ArrayList itemRects;
    /**
     * Tints the contact icons with the card's image colour through SRC_IN.
     */
    public PorterDuffColorFilter iconColorFilter;
    public float iconSize;

    /**
     * Animated background shown in gifView; stopped and recycled whenever the background changes.
     */
    public GifDrawable gifDrawable;
    public GifImageView gifView;
    public final PorterDuffXfermode srcInMode;
    public final PorterDuffXfermode clearMode;// clear

    /**
     * Nested layout: viewRect is the centred column, frameRect the frame picture or default square
     * inside it, backgroundRect the part of the frame behind the code, codeArea the whole-cell
     * square holding the matrix.
     */
    public final Rect viewRect;
    public final Rect frameRect;// frame rect
    /**
     * Caption strip, either given by the frame fractions or placed across the bottom edge of the
     * frame.
     */
    public final Rect textRect;// text rect
    public final Rect backgroundRect;// white part rect
    public final Rect codeArea;// code area
    /**
     * Scratch rectangles reused by every drawing step; drawCornerCircle and drawRoundedSquare read
     * tempRect and overwrite tempRectF, so callers set tempRect first.
     */
    public final Rect tempRect;
    public final Rect srcRect;
    /**
     * Squares of seven cells covering the three finder eyes inside codeArea.
     */
    public final Rect topLeftEye;
    public final Rect topRightEye;
    public final Rect bottomLeftEye;
    public final RectF tempRectF;
    /**
     * Side of one module in whole pixels, so the code area is cellSize times the matrix width.
     */
    public int cellSize;

    /**
     * Frame column width from the last layout; onMeasure skips relayout while it stays the same.
     */
    public int lastWidth;
    /**
     * Height of the strip kept free below the view's content, also used as the default caption
     * strip height.
     */
    public int margin;

    /**
     * Receives the proposed bean when a setter refuses a change.
     */
    public OnCodeDataChanged changeListener;

    /**
     * Read only by setVcard, so it needs to be set before the next decodeCodeData for the contact
     * card to appear.
     */
    public AddressBookParsedResult contactData;

    @Override
    public final void onMeasure(int widthMeasureSpec,
                                int heightMeasureSpec) {
        // Keeps the default measurement; only the layout rectangles derived from it are computed
        // here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Relayout is skipped while the 80 percent width is unchanged, so repeated measure passes
        // do not reload every style.
        if (lastWidth == (int) (getMeasuredWidth() * MAX_FRAME_RATIO)) {
            return;
        }
        lastWidth = (int) (getMeasuredWidth() * MAX_FRAME_RATIO);
        // With a measured width of 1000: lastWidth 800, margin (int) (800 * 0.07 * 2) = 112,
        // viewRect from 100 to 900, bottom at the measured height minus 112.
        margin = (int) (lastWidth * MARGIN_RATIO * 2);
        viewRect.left = (getMeasuredWidth() - lastWidth) / 2;
        viewRect.top = 0;
        viewRect.right = getMeasuredWidth() - viewRect.left;
        viewRect.bottom = getMeasuredHeight() - margin;
        Objects.toString(frameRect);
        // Recomputes every rectangle and reloads every style for the new size; returns early if no
        // code has been set yet.
        decodeCodeData();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (frameRect == null) {
            return;
        }
        // byteMatrix is only set by setContent, so nothing is drawn before a code exists.
        if (byteMatrix == null) {
            return;
        }
        // Turns on antialiasing and bitmap filtering for every draw call on this canvas, including
        // bitmaps scaled into rectangles.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final int appWidth = canvas.getWidth();
        final int appHeight = canvas.getHeight();

        // draw frame
        if (framePic != null) {
            // The frame is drawn before the rotation below, so it always stays upright.
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = framePic.getWidth();
            srcRect.bottom = framePic.getHeight();
            canvas.drawBitmap(framePic, srcRect, frameRect, blackPaint);
        }
        // Turns everything up to the matching rotate back (background, modules, eyes) around the
        // centre of codeArea.
        if (rotation != 0) {
            canvas.rotate(rotation, codeArea.left + codeArea.width() / 2,
                    codeArea.top + codeArea.height() / 2);
        }
        // draw background
        canvas.drawRect(backgroundRect, backgroundPaint);

        // Over a background picture the code is drawn as light patches and small dots so the
        // picture stays visible.
        if (hasBackgroundPic) {
            foregroundPaint.setAlpha(255);
            backgroundPaint.setAlpha(255);
            // draw background image
            if (backgroundPic != null) {
                // The picture is stretched to codeArea, not to backgroundRect.
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = backgroundPic.getWidth();
                srcRect.bottom = backgroundPic.getHeight();
                canvas.drawBitmap(backgroundPic, srcRect, codeArea, overlayPaint);
            } else if (gifDrawable != null) {
                // For a gif, codeArea is erased to transparent where the gif view is placed by
                // setBackgroundBean.
                backgroundPaint.setXfermode(clearMode);
                backgroundPaint.setAlpha(0);
                canvas.drawRect(codeArea, backgroundPaint);
                backgroundPaint.setXfermode(null);
            }

            foregroundPaint.setColor(Color.BLACK);
            backgroundPaint.setColor(Color.WHITE);
            foregroundPaint.setAlpha(255);
            // Alpha 150 of 255 makes a translucent white patch behind each eye and behind cells
            // holding -8 or -3, so those areas stay readable over the picture.
            backgroundPaint.setAlpha(150);
            canvas.drawRect(topLeftEye, backgroundPaint);
            canvas.drawRect(topRightEye, backgroundPaint);
            canvas.drawRect(bottomLeftEye, backgroundPaint);
            for (int y = 0; y < byteMatrix.getHeight(); y++) {
                for (int x = 0; x < byteMatrix.getWidth(); x++) {
                    if (isTarget(byteMatrix, x, y, -8) || isTarget(byteMatrix, x, y, -3)) {
                        tempRect.left = codeArea.left + x * cellSize;
                        tempRect.top = codeArea.top + y * cellSize;
                        tempRect.right = codeArea.left + (x + 1) * cellSize;
                        tempRect.bottom = codeArea.top + (y + 1) * cellSize;
                        canvas.drawRect(tempRect, backgroundPaint);
                    }
                }
            }
            foregroundPaint.setAlpha(255);
            backgroundPaint.setAlpha(255);
        }
        tempRectF.left = backgroundRect.left;
        tempRectF.top = backgroundRect.top;
        tempRectF.right = backgroundRect.right;
        tempRectF.bottom = backgroundRect.bottom;
        // Modules, eyes and the foreground picture go into their own layer bounded by
        // backgroundRect, so the SRC_IN pass below recolours only what was drawn in this layer.
        int saveLayer = canvas.saveLayer(tempRectF, foregroundPaint, Canvas.ALL_SAVE_FLAG);

        // draw code points
        int eyeInnerPadding = (int) (0.3f * cellSize);
        int eyeInnerUnit = (int) (cellSize * MIN_CODE_POINT_SIZE_RATIO);
        for (int y = 0; y < byteMatrix.getHeight(); y++) {
            for (int x = 0; x < byteMatrix.getWidth(); x++) {
                // Cells holding 7 or 8 belong to the eyes; they are drawn as plain squares only
                // when no eye bitmap will cover them later.
                if (isTargetRange(byteMatrix, x, y, 7, 8)) {
                    if (eyeBitmap == null) {
                        tempRect.left = codeArea.left + x * cellSize;
                        tempRect.top = codeArea.top + y * cellSize;
                        tempRect.right = codeArea.left + (x + 1) * cellSize;
                        tempRect.bottom = codeArea.top + (y + 1) * cellSize;
                        canvas.drawRect(tempRect, foregroundPaint);
                    }
                } else if (hasBackgroundPic) {
                    // Checked before the 1 to 6 range so that cells holding 3 get a full square
                    // instead of a dot.
                    if (isTarget(byteMatrix, x, y, 3)) {
                        tempRect.left = codeArea.left + x * cellSize;
                        tempRect.top = codeArea.top + y * cellSize;
                        tempRect.right = codeArea.left + (x + 1) * cellSize;
                        tempRect.bottom = codeArea.top + (y + 1) * cellSize;
                        canvas.drawRect(tempRect, foregroundPaint);
                    } else if (isTargetRange(byteMatrix, x, y, 1, 6)) {
                        tempRect.left = codeArea.left + x * cellSize + eyeInnerPadding;
                        tempRect.top = codeArea.top + y * cellSize + eyeInnerPadding;
                        tempRect.right = codeArea.left + x * cellSize + eyeInnerUnit + eyeInnerPadding;
                        tempRect.bottom = codeArea.top + y * cellSize + eyeInnerUnit + eyeInnerPadding;
                        canvas.drawRect(tempRect, foregroundPaint);
                    } else if (isTarget(byteMatrix, x, y, 0)) {
                        tempRect.left = codeArea.left + x * cellSize + eyeInnerPadding;
                        tempRect.top = codeArea.top + y * cellSize + eyeInnerPadding;
                        tempRect.right = codeArea.left + x * cellSize + eyeInnerUnit + eyeInnerPadding;
                        tempRect.bottom = codeArea.top + y * cellSize + eyeInnerUnit + eyeInnerPadding;
                        canvas.drawRect(tempRect, backgroundPaint);
                    }
                } else {
                    // Types 501, 502 and 503 draw connected rounded modules from neighbour tests
                    // instead of the style list.
                    if (codePoint.getType() == 501
                            || codePoint.getType() == 502
                            || codePoint.getType() == 503) {
                        // Only single cells holding 1, 2 or 3 are drawn in this branch; other
                        // values are skipped.
                        if (isTargetArray(byteMatrix, x, y, 1, 1,
                                1, 2, 3)) {
                            // 503, 502 and 501 give radius ratios of 1, 0.8 and 0.5 of half a
                            // cell.
                            float radiusRatio = 1;
                            switch (codePoint.getType()) {
                                case 503: {
                                    radiusRatio = 1;
                                }
                                break;
                                case 502: {
                                    radiusRatio = 0.8f;
                                }
                                break;
                                case 501: {
                                    radiusRatio = 0.5f;
                                }
                                break;
                            }
                            foregroundPaint.setColor(Color.BLACK);
                            Paint drawPaint = foregroundPaint;
                            // top right
                            detectRight:
                            {
                                // The y - 1 check is needed because byteMatrix.get is called
                                // directly here, and row -1 lies outside the matrix.
                                if (y - 1 < 0 || x + 1 >= byteMatrix.getWidth()) {
                                    break detectRight;
                                }
                                // Any positive value counts as a dark neighbour. A dark cell up
                                // and to the right gets a corner piece on the 2x2 area covering
                                // rows y - 1 to y and columns x to x + 1, centred on the corner
                                // the two cells share.
                                if (byteMatrix.get(x + 1, y - 1) > 0) {
                                    tempRect.left = codeArea.left + x * cellSize;
                                    tempRect.top = codeArea.top + (y - 1) * cellSize;
                                    tempRect.right = codeArea.left + (x + 1) * cellSize + cellSize;
                                    tempRect.bottom = codeArea.top + y * cellSize + cellSize;
                                    drawCornerCircle(canvas, radiusRatio, drawPaint);
                                }
                            }
                            // right
                            detectTop:
                            {
                                if (x + 1 >= byteMatrix.getWidth()) {
                                    break detectTop;
                                }
                                // A dark right neighbour joins the two cells with one rounded bar
                                // two cells wide and one cell high.
                                if (byteMatrix.get(x + 1, y) > 0) {
                                    tempRect.left = codeArea.left + x * cellSize;
                                    tempRect.top = codeArea.top + y * cellSize;
                                    tempRect.right = codeArea.left + (x + 1) * cellSize + cellSize;
                                    tempRect.bottom = codeArea.top + y * cellSize + cellSize;
                                    drawRoundedSquare(canvas, radiusRatio, drawPaint);
                                }
                            }
                            // bottom right
                            detectLeft:
                            {
                                if (y + 1 >= byteMatrix.getHeight() || x + 1 >= byteMatrix.getWidth()) {
                                    break detectLeft;
                                }
                                // Same corner piece for a dark cell down and to the right, on the
                                // 2x2 area covering rows y to y + 1.
                                if (byteMatrix.get(x + 1, y + 1) > 0) {
                                    tempRect.left = codeArea.left + x * cellSize;
                                    tempRect.top = codeArea.top + y * cellSize;
                                    tempRect.right = codeArea.left + (x + 1) * cellSize + cellSize;
                                    tempRect.bottom = codeArea.top + (y + 1) * cellSize + cellSize;
                                    drawCornerCircle(canvas, radiusRatio, drawPaint);
                                }
                            }
                            // bottom
                            detectMiddle:
                            {
                                // A dark cell below joins the two cells with one rounded bar one
                                // cell wide and two cells high.
                                if (y + 1 >= byteMatrix.getHeight() || byteMatrix.get(x, y + 1) <= 0) {
                                    break detectMiddle;
                                }
                                tempRect.left = codeArea.left + x * cellSize;
                                tempRect.top = codeArea.top + y * cellSize;
                                tempRect.right = codeArea.left + x * cellSize + cellSize;
                                tempRect.bottom = codeArea.top + (y + 1) * cellSize + cellSize;
                                drawRoundedSquare(canvas, radiusRatio, drawPaint);
                            }
                            // center basic
                            tempRect.left = codeArea.left + x * cellSize;
                            tempRect.top = codeArea.top + y * cellSize;
                            tempRect.right = codeArea.left + x * cellSize + cellSize;
                            tempRect.bottom = codeArea.top + y * cellSize + cellSize;
                            drawRoundedSquare(canvas, radiusRatio, drawPaint);
                        }
                    } else {
                        // Styles are tried in list order, largest block first, and the first whose
                        // whole block matches is drawn; the break at the end stops the search for
                        // this cell.
                        for (int s = 0; s < codePoint.getMatrix().size(); s++) {
                            CodeStyleBean p = codePoint.getMatrix().get(s);
                            int arrayX = p.getArrayX();
                            int arrayY = p.getArrayY();
                            int mFiller;
                            int mTarget;
                            // A positive target accepts cells holding the target, 2 or 3;
                            // otherwise the block must hold the target or -3.
                            if (p.getCodeTarget() > 0) {
                                mFiller = 3;
                                mTarget = 2;
                            } else {
                                mFiller = p.getCodeTarget();
                                mTarget = -3;
                            }
                            // isTargetArray checks only the right and bottom edges, so a block
                            // that would run past either edge never matches.
                            if (!isTargetArray(byteMatrix, x, y, arrayX, arrayY, p.getCodeTarget(), mTarget, mFiller)) {
                                continue;
                            }
                            // The block covers arrayX by arrayY cells starting at this cell, e.g.
                            // a 2x1 style on 20-pixel cells gives 40 by 20.
                            tempRect.left = codeArea.left + x * cellSize;
                            tempRect.top = codeArea.top + y * cellSize;
                            tempRect.right = tempRect.left + arrayX * cellSize;
                            tempRect.bottom = tempRect.top + arrayY * cellSize;
                            int type = p.getType();
                            Bitmap bitmap = null;
                            // Dark styles are drawn in black and light styles in the background
                            // colour.
                            Paint drawPaint = backgroundPaint;
                            if (p.getCodeTarget() > 0) {
                                foregroundPaint.setColor(Color.BLACK);
                                drawPaint = foregroundPaint;
                            }
                            switch (type) {
                                case 3: {
                                    // Corner radius of half the shorter side turns a 1x1 block
                                    // into a circle and a 2x1 block into a pill.
                                    int minSize = Math.min(tempRect.width(), tempRect.height());
                                    tempRectF.left = tempRect.left;
                                    tempRectF.top = tempRect.top;
                                    tempRectF.right = tempRect.right;
                                    tempRectF.bottom = tempRect.bottom;
                                    canvas.drawRoundRect(tempRectF, minSize / 2f, minSize / 2f, drawPaint);
                                }
                                break;
                                case 2: {
                                    canvas.drawRect(tempRect, drawPaint);
                                }
                                break;
                                case 4: {
                                    // Inset by 10 percent of the shorter side on each edge: a 40
                                    // by 20 block becomes 36 by 16 with corner radius 8.
                                    int minSize = Math.min(tempRect.width(), tempRect.height());
                                    float inset = minSize * ((1 - 0.8f) / 2f);
                                    tempRectF.left = tempRect.left + inset;
                                    tempRectF.top = tempRect.top + inset;
                                    tempRectF.right = tempRect.right - inset;
                                    tempRectF.bottom = tempRect.bottom - inset;
                                    canvas.drawRoundRect(tempRectF, minSize * 0.8f / 2f, minSize * 0.8f / 2f, drawPaint);
                                }
                                break;
                                case 1:
                                case 101:
                                case 102: {
                                    // The style's bitmap for this type is stretched over the whole
                                    // block; without one the block is filled as a square.
                                    bitmap = p.getPic(type);
                                    if (bitmap != null) {
                                        srcRect.left = 0;
                                        srcRect.top = 0;
                                        srcRect.right = bitmap.getWidth();
                                        srcRect.bottom = bitmap.getHeight();
                                        canvas.drawBitmap(bitmap, srcRect, tempRect, drawPaint);
                                    } else {
                                        canvas.drawRect(tempRect, drawPaint);
                                    }
                                }
                                break;
                            }
                            // Marks the whole block 9 for a dark target or -9 otherwise, so its
                            // other cells, reached later in the scan, are not drawn again by a
                            // style looking for their old values.
                            setTargetArrayUsed(byteMatrix, x, y, arrayX, arrayY, p.getCodeTarget());
                            break;
                        }
                    }
                }
            }
        }

        // draw eye
        if (eyeBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = eyeBitmap.getWidth();
            srcRect.bottom = eyeBitmap.getHeight();
            canvas.drawBitmap(eyeBitmap, srcRect, topLeftEye, foregroundPaint);
            // The top-left eye always uses eyeBitmap; when mirror is set the right eye is flipped
            // left to right and the bottom eye top to bottom, and new flipped bitmaps are created
            // on each draw.
            Bitmap right, bottom;
            if (mirror) {
                right = mirrorRotate(eyeBitmap, true, false, 0, 0f);
                bottom = mirrorRotate(eyeBitmap, false, true, 0, 0f);
            } else {
                right = eyeRightBitmap != null ? eyeRightBitmap : eyeBitmap;
                bottom = eyeBottomBitmap != null ? eyeBottomBitmap : eyeBitmap;
            }
            // srcRect still holds eyeBitmap's size, so eyeRightBitmap and eyeBottomBitmap are
            // sampled over that same rectangle.
            canvas.drawBitmap(right, srcRect, topRightEye, foregroundPaint);
            canvas.drawBitmap(bottom, srcRect, bottomLeftEye, foregroundPaint);
        }
        // With SRC_IN the foreground picture replaces the colour of every module and eye already
        // in the layer and leaves empty pixels empty, which is how gradients and textures fill the
        // code.
        if (!hasBackgroundPic && foregroundPic != null) {
            foregroundPaint.setXfermode(srcInMode);
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = foregroundPic.getWidth();
            srcRect.bottom = foregroundPic.getHeight();
            canvas.drawBitmap(foregroundPic, srcRect, codeArea, foregroundPaint);
            foregroundPaint.setXfermode(null);
        }
        // end save layer
        canvas.restoreToCount(saveLayer);
        // Coloured bitmap eyes need their own layer, since SRC_IN here keeps only the eye shapes;
        // otherwise the loop below colours the eye cells directly.
        boolean eyeAddColor = eyeBitmap != null && (hasOuterColor || hasInnerColor);
        if (eyeAddColor) {
            tempRectF.left = backgroundRect.left;
            tempRectF.top = backgroundRect.top;
            tempRectF.right = backgroundRect.right;
            tempRectF.bottom = backgroundRect.bottom;
            // Redraws the eye bitmaps into a fresh layer so the colour fills below are clipped to
            // their shapes only.
            saveLayer = canvas.saveLayer(tempRectF, foregroundPaint, Canvas.ALL_SAVE_FLAG);
            // draw eye
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = eyeBitmap.getWidth();
            srcRect.bottom = eyeBitmap.getHeight();
            canvas.drawBitmap(eyeBitmap, srcRect, topLeftEye, foregroundPaint);
            Bitmap right, bottom;
            if (mirror) {
                right = mirrorRotate(eyeBitmap, true, false, 0, 0f);
                bottom = mirrorRotate(eyeBitmap, false, true, 0, 0f);
            } else {
                right = eyeRightBitmap != null ? eyeRightBitmap : eyeBitmap;
                bottom = eyeBottomBitmap != null ? eyeBottomBitmap : eyeBitmap;
            }
            canvas.drawBitmap(right, srcRect, topRightEye, foregroundPaint);
            canvas.drawBitmap(bottom, srcRect, bottomLeftEye, foregroundPaint);

            // From here on the colour rectangles only land on pixels of the eye bitmaps drawn in
            // this layer.
            foregroundPaint.setXfermode(srcInMode);
            // The outer colour fills each whole eye first, and the inner colour drawn afterwards
            // overwrites the middle. An eye without its own colour takes the main colour.
            if (hasOuterColor) {
                foregroundPaint.setColor(outerColor);
                canvas.drawRect(topLeftEye, foregroundPaint);
                if (hasOuterColorRight) {
                    foregroundPaint.setColor(outerColorRight);
                }
                // The right eye keeps outerColor unless a right colour is set, and the bottom eye
                // likewise; right and bottom outer colours only take effect when the main outer
                // colour is set.
                canvas.drawRect(topRightEye, foregroundPaint);
                foregroundPaint.setColor(hasOuterColorBottom ? outerColorBottom : outerColor);
                canvas.drawRect(bottomLeftEye, foregroundPaint);
            }
            if (hasInnerColor) {
                foregroundPaint.setColor(innerColor);
                // The inner square is inset 26 percent of the eye width: a 189-pixel eye gets
                // 49.14 pixels of padding and a 90.72-pixel centre.
                float innerPadding = topLeftEye.width() * 0.26f;
                tempRectF.left = topLeftEye.left + innerPadding;
                tempRectF.top = topLeftEye.top + innerPadding;
                tempRectF.right = topLeftEye.right - innerPadding;
                tempRectF.bottom = topLeftEye.bottom - innerPadding;
                canvas.drawRect(tempRectF, foregroundPaint);

                // draw top right inner
                tempRectF.left = topRightEye.left + innerPadding;
                tempRectF.top = topRightEye.top + innerPadding;
                tempRectF.right = topRightEye.right - innerPadding;
                tempRectF.bottom = topRightEye.bottom - innerPadding;
                // As with the outer colours, right and bottom inner colours only take effect when
                // the main inner colour is set.
                if (hasInnerColorRight) {
                    foregroundPaint.setColor(innerColorRight);
                }
                canvas.drawRect(tempRectF, foregroundPaint);

                // draw bottom left inner
                tempRectF.left = bottomLeftEye.left + innerPadding;
                tempRectF.top = bottomLeftEye.top + innerPadding;
                tempRectF.right = bottomLeftEye.right - innerPadding;
                tempRectF.bottom = bottomLeftEye.bottom - innerPadding;
                foregroundPaint.setColor(hasInnerColorBottom ? innerColorBottom : innerColor);
                canvas.drawRect(tempRectF, foregroundPaint);
            }
            foregroundPaint.setXfermode(null);
            // end save layer
            canvas.restoreToCount(saveLayer);
        } else {
            // Without bitmap eye colouring, cells holding 8 get the outer colour and cells holding
            // 7 the inner colour; these are painted outside the layer, so the foreground picture
            // does not recolour them.
            for (int y = 0; y < byteMatrix.getHeight(); y++) {
                for (int x = 0; x < byteMatrix.getWidth(); x++) {
                    if (isTarget(byteMatrix, x, y, 8)) {
                        tempRect.left = codeArea.left + x * cellSize;
                        tempRect.top = codeArea.top + y * cellSize;
                        tempRect.right = codeArea.left + (x + 1) * cellSize;
                        tempRect.bottom = codeArea.top + (y + 1) * cellSize;
                        if (hasOuterColor) {
                            foregroundPaint.setColor(outerColor);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                        // For a 25-cell matrix, columns 18 to 24 belong to the top-right eye; the
                        // right colour is painted over the main colour there, and here it applies
                        // even without a main colour.
                        if (hasOuterColorRight && x < byteMatrix.getWidth() && x >= byteMatrix.getWidth() - EYE_CODE_UNIT_WIDTH) {
                            foregroundPaint.setColor(outerColorRight);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                        // Rows 18 to 24 of a 25-cell matrix belong to the bottom-left eye.
                        if (hasOuterColorBottom && y < byteMatrix.getHeight() && y >= byteMatrix.getHeight() - EYE_CODE_UNIT_WIDTH) {
                            foregroundPaint.setColor(outerColorBottom);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                    } else if (isTarget(byteMatrix, x, y, 7)) {
                        tempRect.left = codeArea.left + x * cellSize;
                        tempRect.top = codeArea.top + y * cellSize;
                        tempRect.right = codeArea.left + (x + 1) * cellSize;
                        tempRect.bottom = codeArea.top + (y + 1) * cellSize;
                        if (hasInnerColor) {
                            foregroundPaint.setColor(innerColor);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                        if (hasInnerColorRight && x < byteMatrix.getWidth() && x >= byteMatrix.getWidth() - EYE_CODE_UNIT_WIDTH) {
                            foregroundPaint.setColor(innerColorRight);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                        if (hasInnerColorBottom && y < byteMatrix.getHeight() && y >= byteMatrix.getHeight() - EYE_CODE_UNIT_WIDTH) {
                            foregroundPaint.setColor(innerColorBottom);
                            canvas.drawRect(tempRect, foregroundPaint);
                        }
                    }
                }
            }
        }
        // Turns the canvas back so the logo, caption and contact card are drawn upright.
        if (rotation != 0) {
            canvas.rotate(-rotation, codeArea.left + codeArea.width() / 2,
                    codeArea.top + codeArea.height() / 2);
        }
        // draw icon
        if (logo != null) {
            int width = codeArea.width();
            int height = codeArea.height();
            int picWidth = logo.getWidth();
            int picHeight = logo.getHeight();
            // For a 500-pixel code area the logo square spans 200 to 300 on both axes, with a
            // corner radius of 100 / 6, about 16.7.
            tempRectF.left = codeArea.left + codeArea.width() * (0.5f - LOGO_RATIO / 2);
            tempRectF.top = codeArea.top + codeArea.height() * (0.5f - LOGO_RATIO / 2);
            tempRectF.right = tempRectF.left + codeArea.width() * LOGO_RATIO;
            tempRectF.bottom = tempRectF.top + codeArea.height() * LOGO_RATIO;

            tempRect.left = 0;
            tempRect.top = 0;
            tempRect.right = picWidth;
            tempRect.bottom = picHeight;
            Objects.toString(tempRectF);
            Objects.toString(tempRect);

            // First a white rounded plate behind the logo, drawn straight onto the canvas.
            overlayPaint.setStyle(Paint.Style.FILL);
            overlayPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6f, tempRectF.height() / 6f, overlayPaint);

            // In a separate layer the same rounded shape is drawn again and the logo is composited
            // with SRC_IN, so the logo is clipped to the rounded corners.
            saveLayer = canvas.saveLayer(codeArea.left, codeArea.top, codeArea.right, codeArea.bottom, overlayPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6f, tempRectF.height() / 6f, overlayPaint);
            overlayPaint.setXfermode(srcInMode);

            canvas.drawBitmap(logo, tempRect, tempRectF, overlayPaint);
            overlayPaint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
            // A white outline one fifteenth of the logo width wide, about 6.7 pixels for a
            // 100-pixel logo, hides the edge between plate and logo; the paint stays in stroke
            // style until the caption sets it back to fill.
            overlayPaint.setStyle(Paint.Style.STROKE);
            overlayPaint.setStrokeWidth(tempRectF.width() / 15);
            canvas.drawRoundRect(tempRectF, tempRectF.width() / 6f, tempRectF.height() / 6f, overlayPaint);
        }
        //  draw qr text
        if (!TextUtils.isEmpty(text)) {
            // When the strip reaches below the frame picture, it gets the background colour so the
            // caption has a backdrop there.
            if (textRect.bottom > frameRect.bottom) {
                canvas.drawRect(textRect, backgroundPaint);
            }
            overlayPaint.setStrokeWidth(textSize / 10);
            overlayPaint.setStyle(Paint.Style.FILL);
            overlayPaint.setTextSize(textSize);
            overlayPaint.setTextAlign(Paint.Align.CENTER);
            overlayPaint.setColor(textColor);

            Paint.FontMetrics fontMetrics = overlayPaint.getFontMetrics();
            // Centres the text vertically on the strip: with top -30 and bottom 8 the baseline
            // sits at centerY + (38 / 2 - 8) = centerY + 11.
            float baseline = textRect.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text, textRect.centerX(), baseline, overlayPaint);
        }
        // draw header
        if (headLayout != null) {
            canvas.save();
            // A header shrunk by setVcard that now fits on one line is moved down a quarter of its
            // box, which roughly centres a line drawn at half or two thirds of the box height.
            if (singleLine && headLayout.getLineCount() == 1) {
                canvas.translate(headRect.left, headRect.top + headRect.height() / 4f);
            } else {
                canvas.translate(headRect.left, headRect.top);
            }
            headLayout.draw(canvas);
            canvas.restore();
        }
        if (companyLayout != null) {
            canvas.save();
            canvas.translate(secondRect.left, secondRect.top);
            companyLayout.draw(canvas);
            canvas.restore();
        }
        // Layouts and rectangles come from setVcard as parallel lists.
        if (itemLayouts != null && itemLayouts.size() > 0) {
            for (int i = 0; i < itemLayouts.size(); i++) {
                StaticLayout itemLayout = (StaticLayout) itemLayouts.get(i);
                RectF itemRect = (RectF) itemRects.get(i);
                Bitmap coverBitmap = null;
                // Icons are assigned by position in the line list, so the first line drawn gets
                // firstIcon, and lines beyond the fourth get none.
                switch (i) {
                    case 0: {
                        coverBitmap = firstIcon;
                    }
                    break;
                    case 1: {
                        coverBitmap = secondIcon;
                    }
                    break;
                    case 2: {
                        coverBitmap = thirdIcon;
                    }
                    break;
                    case 3: {
                        coverBitmap = fourthIcon;
                    }
                    break;
                }
                canvas.save();
                canvas.translate(itemRect.left, itemRect.top);
                itemLayout.draw(canvas);
                canvas.restore();
                if (coverBitmap != null) {
                    srcRect.left = 0;
                    srcRect.top = 0;
                    srcRect.right = coverBitmap.getWidth();
                    srcRect.bottom = coverBitmap.getHeight();
                    // Each icon is a square of iconSize at the left edge of contentRect, level
                    // with the top of its line; the line text starts further right by the gap
                    // setVcard left for it.
                    tempRectF.left = contentRect.left;
                    tempRectF.top = itemRect.top;
                    tempRectF.right = contentRect.left + iconSize;
                    tempRectF.bottom = itemRect.top + iconSize;
                    // The colour filter tints the icon's opaque pixels with the card's image
                    // colour.
                    iconPaint.setColorFilter(iconColorFilter);

                    canvas.drawBitmap(coverBitmap, srcRect, tempRectF, iconPaint);
                }
            }
        }

        // Undoes the used-cell marks so the next draw starts from the encoded code again; qrCode
        // is always set here, since byteMatrix only exists after setContent.
        copyMatrix();
    }

    // Draws a circle into the 2x2 cell area of tempRect and clears the four cell corners around it
    public final void drawCornerCircle(Canvas canvas, float radiusRatio, Paint drawPaint) {
        // The circle and the erasing happen in their own layer, so the CLEAR passes remove only
        // parts of this circle and not modules already drawn underneath.
        int save = canvas.saveLayer(codeArea.left, codeArea.top, codeArea.right, codeArea.bottom, overlayPaint, Canvas.ALL_SAVE_FLAG);
        tempRectF.left = tempRect.left + tempRect.width() / 4f;
        tempRectF.top = tempRect.top + tempRect.height() / 4f;
        tempRectF.right = tempRect.right - tempRect.width() / 4f;
        tempRectF.bottom = tempRect.bottom - tempRect.height() / 4f;
        // tempRect is 2 by 2 cells, so insetting it by a quarter each way leaves a one-cell circle
        // centred on the shared corner: with 20-pixel cells, a 20-pixel circle in a 40-pixel area.
        canvas.drawOval(tempRectF, drawPaint);
        // Each of the four cells' rounded squares is then erased from the circle, leaving only the
        // pieces that fill the notches between the rounded corners.
        drawPaint.setXfermode(clearMode);
        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.left + cellSize;
        tempRectF.bottom = tempRect.top + cellSize;
        canvas.drawRoundRect(tempRectF, cellSize / 2f * radiusRatio, cellSize / 2f * radiusRatio, drawPaint);
        tempRectF.left = tempRect.left + cellSize;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.top + cellSize;
        canvas.drawRoundRect(tempRectF, cellSize / 2f * radiusRatio, cellSize / 2f * radiusRatio, drawPaint);
        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top + cellSize;
        tempRectF.right = tempRect.left + cellSize;
        tempRectF.bottom = tempRect.bottom;
        canvas.drawRoundRect(tempRectF, cellSize / 2f * radiusRatio, cellSize / 2f * radiusRatio, drawPaint);

        tempRectF.left = tempRect.left + cellSize;
        tempRectF.top = tempRect.top + cellSize;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.bottom;
        canvas.drawRoundRect(tempRectF, cellSize / 2f * radiusRatio, cellSize / 2f * radiusRatio, drawPaint);

        // The xfermode is reset because drawPaint is the shared foreground paint used by the
        // following draws.
        drawPaint.setXfermode(null);
        canvas.restoreToCount(save);
    }

    /**
     * Draws tempRect with a corner radius of half a cell times radiusRatio, with 20-pixel cells: 5
     * pixels for 0.5, 8 for 0.8, and for 1 the ratio becomes 1.5, giving 15.
     */
    public final void drawRoundedSquare(Canvas canvas, float radiusRatio, Paint drawPaint) {
        tempRectF.left = tempRect.left;
        tempRectF.top = tempRect.top;
        tempRectF.right = tempRect.right;
        tempRectF.bottom = tempRect.bottom;
        if (radiusRatio >= 0.9f) {
            radiusRatio += 0.5f;
        }
        canvas.drawRoundRect(tempRectF, cellSize / 2f * radiusRatio, cellSize / 2f * radiusRatio, drawPaint);
    }

    // Restores the working matrix from the encoded code, since drawing marks cells as used
    public final void copyMatrix() {
        // Allocates a new matrix on every call and copies each cell, so marks written by onDraw
        // never reach qrCode.
        ByteMatrix byteMatrix2 = qrCode.getMatrix();
        byteMatrix = new ByteMatrix(byteMatrix2.getWidth(), byteMatrix2.getHeight());
        for (int i = 0; i < byteMatrix2.getWidth(); i++) {
            for (int j = 0; j < byteMatrix2.getHeight(); j++) {
                byteMatrix.set(i, j, byteMatrix2.get(i, j));
            }
        }
    }

    /**
     * True only when every cell of the block equals one of the targets; the whole block is scanned
     * even after a miss. x and y need to be non-negative, since only the right and bottom edges
     * are checked.
     */
    public static boolean isTargetArray(ByteMatrix byteMatrix, int x, int y, int pixelWidth, int pixelHeight, int... targets) {
        boolean value = true;
        for (int pixelX = 0; pixelX < pixelWidth; pixelX++) {
            for (int pixelY = 0; pixelY < pixelHeight; pixelY++) {
                if (!isTarget(byteMatrix, x + pixelX, y + pixelY, targets)) {
                    value = false;
                }
            }
        }
        return value;
    }

    /**
     * Same test against a single value; Java picks this overload when exactly one trailing int is
     * passed.
     */
    public static boolean isTargetArray(ByteMatrix byteMatrix, int x, int y, int pixelWidth, int pixelHeight, int mFiller) {
        boolean value = true;
        for (int pixelX = 0; pixelX < pixelWidth; pixelX++) {
            for (int pixelY = 0; pixelY < pixelHeight; pixelY++) {
                if (!isTarget(byteMatrix, x + pixelX, y + pixelY, mFiller)) {
                    value = false;
                }
            }
        }
        return value;
    }

    /**
     * False for cells past the right or bottom edge and for an empty target list; otherwise true
     * when the cell equals any target.
     */
    public static boolean isTarget(ByteMatrix byteMatrix, int x, int y, int... targets) {
        if (y >= byteMatrix.getHeight() || x >= byteMatrix.getWidth()) {
            return false;
        }
        boolean value = false;
        for (int i = 0; i < targets.length; i++) {
            if (byteMatrix.get(x, y) == targets[i]) {
                value = true;
            }
        }
        return value;
    }

    /**
     * Single-value form of the test above, with the same edge handling.
     */
    public static boolean isTarget(ByteMatrix byteMatrix, int x, int y, int m1) {
        if (y >= byteMatrix.getHeight() || x >= byteMatrix.getWidth()) {
            return false;
        }
        return byteMatrix.get(x, y) == m1;
    }

    /**
     * True when the cell value is at least m1; false past the right or bottom edge.
     */
    public static boolean isTargetLager(ByteMatrix byteMatrix, int x, int y, int m1) {
        if (y >= byteMatrix.getHeight() || x >= byteMatrix.getWidth()) {
            return false;
        }
        return byteMatrix.get(x, y) >= m1;
    }

    /**
     * Inclusive range test; bounds may be given in either order, so (7, 8) and (8, 7) match the
     * same cells.
     */
    public static boolean isTargetRange(ByteMatrix byteMatrix, int x, int y, int from, int to) {
        if (y >= byteMatrix.getHeight() || x >= byteMatrix.getWidth()) {
            return false;
        }
        if (from > to) {
            int temp = to;
            to = from;
            from = temp;
        }
        return byteMatrix.get(x, y) >= from && byteMatrix.get(x, y) <= to;
    }

    /**
     * True when the cell value is at most m1; false past the right or bottom edge.
     */
    public static boolean isTargetSmaller(ByteMatrix byteMatrix, int x, int y, int m1) {
        if (y >= byteMatrix.getHeight() || x >= byteMatrix.getWidth()) {
            return false;
        }
        return byteMatrix.get(x, y) <= m1;
    }

    /**
     * No bounds checks here: callers pass a block that isTargetArray has already found to lie
     * inside the matrix.
     */
    public static void setTargetArrayUsed(ByteMatrix matrix, int x, int y, int width, int height, int target) {
        int mTarget = 9;
        if (target <= 0) {
            mTarget = -9;
        }
        for (int pixelX = 0; pixelX < width; pixelX++) {
            for (int pixelY = 0; pixelY < height; pixelY++) {
                matrix.set(x + pixelX, y + pixelY, mTarget);
            }
        }
    }

    /**
     * Builds a scale matrix with -1 on x for a left-right mirror and -1 on y for a top-bottom
     * flip, then creates a new filtered bitmap of the same size.
     */
    public static Bitmap mirrorRotate(Bitmap image, boolean isMirror,
                                      boolean isFlip, int rotateDegrees, float ratio) {
        Matrix matrix = new Matrix();
        // mirror left and right
        if (isMirror) {
            matrix.postScale(-1f, 1f);
        }
        // mirror top and bottom
        if (isFlip) {
            matrix.postScale(1f, -1f);
        }
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    public void setOnCodeDataChangedListener(OnCodeDataChanged change) {
        changeListener = change;
    }

    /**
     * Takes the new style through copy and then relayouts and redraws with every style reloaded.
     */
    public void setCodeData(CodeBean codeBean) {
        this.codeBean.copy(codeBean);
        decodeCodeData();
    }

    public void setContactData(AddressBookParsedResult contactData) {
        this.contactData = contactData;
    }

    /**
     * The single-argument setters pass false, so the change applies only when the bean's flag
     * allows it; otherwise the listener gets a proposed bean. Each then invalidates to redraw.
     */
    public void setLogo(CodeLogoBean logoBean) {
        setLogo(logoBean, false);
        invalidate();
    }

    public void setCodePointBean(CodePointBean pointBean) {
        setCodePointBean(pointBean, false);
        invalidate();
    }

    public void setCodePointBean(CodePointBean pointBean, boolean init) {
        // Applies when init is set, or when code point edits are allowed and no background picture
        // is shown; decodeCodeData always passes true.
        if (init || (codeBean.getCodePointChange() && !hasBackgroundPic)) {
            codeBean.setCodePoint(pointBean);
            codePoint.setType(pointBean.getType());
            codePoint.getMatrix().clear();
            ArrayList<CodeStyleBean> matrix = pointBean.getMatrix();
            // With no styles, a single default CodeStyleBean is kept so the drawing loop always
            // has an entry to try.
            if (matrix == null || matrix.size() == 0) {
                codePoint.getMatrix().add(new CodeStyleBean());
                return;
            }
            boolean codeStyleAdd;
            for (int i = 0; i < matrix.size(); i++) {
                CodeStyleBean codeStyleBean = matrix.get(i);
                codeStyleAdd = true;
                // Loads up to five template bitmaps named by the style before it is placed in the
                // list.
                if (!TextUtils.isEmpty(codeStyleBean.getPicName())) {
                    codeStyleBean.setBitmap(TemplateManager.loadTemplateBitmap(codeStyleBean.getPicName()));
                }
                if (!TextUtils.isEmpty(codeStyleBean.getPicName2())) {
                    codeStyleBean.setBitmap2(TemplateManager.loadTemplateBitmap(codeStyleBean.getPicName2()));
                }
                if (!TextUtils.isEmpty(codeStyleBean.getPicName3())) {
                    codeStyleBean.setBitmap3(TemplateManager.loadTemplateBitmap(codeStyleBean.getPicName3()));
                }
                if (!TextUtils.isEmpty(codeStyleBean.getPicName4())) {
                    codeStyleBean.setBitmap4(TemplateManager.loadTemplateBitmap(codeStyleBean.getPicName4()));
                }
                if (!TextUtils.isEmpty(codeStyleBean.getPicName5())) {
                    codeStyleBean.setBitmap5(TemplateManager.loadTemplateBitmap(codeStyleBean.getPicName5()));
                }
                int arrayX = codeStyleBean.getArrayX();
                int arrayY = codeStyleBean.getArrayY();
                // Sort keys: longer block side, then shorter side, then width, all descending, so
                // bigger blocks get the first chance in onDraw before single cells claim their
                // cells.
                int li = Math.max(arrayX, arrayY);
                int min = Math.min(arrayX, arrayY);
                // keep the styles ordered from the largest to the smallest
                for (int j = 0; j < codePoint.getMatrix().size(); j++) {
                    CodeStyleBean style = codePoint.getMatrix().get(j);
                    int arrayX2 = style.getArrayX();
                    int arrayY2 = style.getArrayY();
                    int li2 = Math.max(arrayX2, arrayY2);
                    int min2 = Math.min(arrayX2, arrayY2);
                    // Inserting before the first smaller entry keeps the list ordered: adding 1x1,
                    // 2x1, 1x2 and 3x3 in turn yields 3x3, 2x1, 1x2, 1x1; an equal entry goes
                    // after those already present.
                    if (li > li2) {
                        codeStyleAdd = false;
                        codePoint.getMatrix().add(j, codeStyleBean);
                        break;
                    } else if (li == li2) {
                        if (min > min2) {
                            codeStyleAdd = false;
                            codePoint.getMatrix().add(j, codeStyleBean);
                            break;
                        } else if (min == min2) {
                            if (arrayX > arrayX2) {
                                codeStyleAdd = false;
                                codePoint.getMatrix().add(j, codeStyleBean);
                                break;
                            }
                        }
                    }
                }
                if (codeStyleAdd) {
                    codePoint.getMatrix().add(codeStyleBean);
                }
            }
        } else {
            // Refused edits leave this view unchanged; the listener gets a copy made with
            // copyWithChange that carries the new point style.
            CodeBean codeBean = new CodeBean();
            codeBean.copyWithChange(this.codeBean);
            codeBean.setCodePoint(pointBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBean);
            }
        }
    }

    /**
     * The hint map always holds M, so the level always resolves to M. If encoding or the layout
     * rebuild throws, it returns false and the previous code and matrix are kept. copyMatrix runs
     * before decodeCodeData, so the working matrix has the new size when the layout is rebuilt.
     */
    public boolean setContent(String content) {
        try {
            Map<EncodeHintType, Object> hint = new HashMap<>();
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hint.put(EncodeHintType.MARGIN, 0);
            // CHARACTER_SET sets the encoding of the content bytes and MARGIN 0 leaves no quiet
            // zone in the matrix, since this view adds its own margin.
            ErrorCorrectionLevel level = hint.containsKey(EncodeHintType.ERROR_CORRECTION)
                    ? ErrorCorrectionLevel.valueOf(hint.get(EncodeHintType.ERROR_CORRECTION).toString())
                    : ErrorCorrectionLevel.M;
            qrCode = Encoder.encode(content, level, hint);
            // copyMatrix below reads qrCode.getMatrix() after QRCodeKinds.mark has been applied to
            // qrCode.
            QRCodeKinds.mark(qrCode);
            int size = qrCode.getMatrix().getWidth();

            copyMatrix();

            if (codeBean == null) {
                codeBean = new CodeBean();
            }
            decodeCodeData();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Needs a bean, an encoded code and a measured view; it returns early on any of those missing
     * and runs again from setContent or onMeasure once both are present.
     */
    public void decodeCodeData() {
        if (codeBean == null) {
            return;
        }
        if (qrCode == null) {
            return;
        }
        if (viewRect.width() == 0) {
            return;
        }

        // The frame picture is reloaded on every layout; frameRect starts empty so the default
        // square is used when no picture loads.
        CodeFrameBean frameBean = codeBean.getFrame();
        framePic = null;
        if (!TextUtils.isEmpty(frameBean.getPicName())) {
            framePic = TemplateManager.loadTemplateBitmap(frameBean.getPicName());
        }
        frameRect.left = 0;
        frameRect.top = 0;
        frameRect.right = 0;
        frameRect.bottom = 0;
        if (framePic != null) {
            int picWidth = framePic.getWidth();
            int picHeight = framePic.getHeight();
            int viewWidth = viewRect.width();
            int viewHeight = viewRect.height();
            if (picWidth != 0 && viewWidth != 0) {
                float bgRatio = picHeight * 1.0f / picWidth;
                float viewRatio = viewHeight * 1.0f / viewWidth;
                // Compares the picture's height-to-width ratio with the view's: below 1 the
                // picture is relatively wider and takes the full width, centred vertically. View
                // 800x1000 (ratio 1.25) with a 600x600 picture gives 0.8, a margin of (1000 - 800)
                // / 2 = 100 and an 800x800 frame.
                float fixRatio = bgRatio / viewRatio;
                if (fixRatio < 1) {
                    int picMargin = (int) ((viewRect.height() - bgRatio * viewRect.width()) / 2);
                    frameRect.left = viewRect.left;
                    frameRect.top = viewRect.top + picMargin;
                    frameRect.right = viewRect.right;
                    frameRect.bottom = viewRect.bottom - picMargin;
                } else {
                    // Otherwise the picture takes the full height: a 500x1000 picture (ratio 2) in
                    // the same view gives a margin of (800 - 1000 / 2) / 2 = 150 and a
                    // 500-pixel-wide frame.
                    int picMargin = (int) ((viewRect.width() - viewRect.height() / bgRatio) / 2);
                    frameRect.left = viewRect.left + picMargin;
                    frameRect.top = viewRect.top;
                    frameRect.right = viewRect.right - picMargin;
                    frameRect.bottom = viewRect.bottom;
                }
            }
        }
        if (frameRect.width() == 0) {
            // default square white area centered in the view
            int length;
            int height = viewRect.height();
            int width = viewRect.width();
            float fixRatio = 1f;

            // The width ratio is always 1, so this picks the shorter side: an 800x600 view gives a
            // ratio of 0.75, a 600-pixel square and 100 pixels free on the left and right.
            float ratioHeight = height * 1.0f / width;
            float ratioWidth = width * 1.0f / width;

            float ratio = Math.min(ratioHeight, ratioWidth);

            if (ratio >= fixRatio) {
                length = width;
            } else {
                length = (int) (width * ratio);
            }
            int gapWidth = (width - length) / 2;
            int gapHeight = (height - length) / 2;
            frameRect.left = viewRect.left + gapWidth;
            frameRect.top = viewRect.top + gapHeight;
            frameRect.right = viewRect.left + gapWidth + length;
            frameRect.bottom = viewRect.top + gapHeight + length;
        }

        if (frameBean != null) {
            // Frame fractions place the code background inside the frame picture, e.g. left 0.1
            // and right 0.9 on an 800-pixel frame give 80 to 720; a missing or zero right fraction
            // makes the whole frame the background.
            if (null != frameBean.getFrameRight() &&
                    null != frameBean.getFrameLeft() &&
                    null != frameBean.getFrameTop() &&
                    null != frameBean.getFrameBottom() &&
                    frameBean.getFrameRight() != 0) {
                backgroundRect.left = (int) (frameRect.left + frameRect.width() * frameBean.getFrameLeft());
                backgroundRect.top = (int) (frameRect.top + frameRect.height() * frameBean.getFrameTop());
                backgroundRect.right = (int) (frameRect.left + frameRect.width() * frameBean.getFrameRight());

                backgroundRect.bottom = (int) (frameRect.top + frameRect.height() * frameBean.getFrameBottom());
            } else {
                backgroundRect.left = frameRect.left;
                backgroundRect.top = frameRect.top;
                backgroundRect.right = frameRect.right;
                backgroundRect.bottom = frameRect.bottom;
            }
            rotation = frameBean.getRotate();
        } else {
            rotation = 0;
            backgroundRect.left = frameRect.left;
            backgroundRect.top = frameRect.top;
            backgroundRect.right = frameRect.right;
            backgroundRect.bottom = frameRect.bottom;
        }
        // A background filling the whole frame has no border of its own, so the code gets a 7
        // percent margin, 56 pixels for an 800-pixel frame.
        boolean noMargin = backgroundRect.width() == frameRect.width() && backgroundRect.height() == frameRect.height();
        if (noMargin) {
            frameMargin = this.frameRect.width() * MARGIN_RATIO;
        } else {
            frameMargin = 0f;
        }

        //  decode code space
        int newSize = (int) ((Math.min(backgroundRect.width(), backgroundRect.height()) - 2 * frameMargin)
                / qrCode.getMatrix().getWidth());
        // Whole-pixel cells: an 800-pixel background with 56-pixel margins and 25 cells gives (800
        // - 112) / 25 = 27, truncated from 27.52.
        cellSize = newSize;
        // The code is then 27 * 25 = 675 pixels, and the 125 pixels left over are split to centre
        // it, 62 before it.
        int newLikeSize = cellSize * qrCode.getMatrix().getWidth();
        int gapWidth = backgroundRect.width() - newLikeSize;
        int gapHeight = backgroundRect.height() - newLikeSize;
        codeArea.left = backgroundRect.left + gapWidth / 2;
        codeArea.top = backgroundRect.top + gapHeight / 2;
        codeArea.right = codeArea.left + newLikeSize;
        codeArea.bottom = codeArea.top + newLikeSize;

        //  eye pos
        int halfLength = cellSize * EYE_CODE_UNIT_WIDTH;
        // Eye squares are seven cells wide at three corners of the code area, 189 pixels with
        // 27-pixel cells.
        topLeftEye.left = codeArea.left;
        topLeftEye.top = codeArea.top;
        topLeftEye.right = codeArea.left + halfLength;
        topLeftEye.bottom = codeArea.top + halfLength;
        topRightEye.left = codeArea.right - halfLength;
        topRightEye.top = codeArea.top;
        topRightEye.right = codeArea.right;
        topRightEye.bottom = codeArea.top + halfLength;
        bottomLeftEye.left = codeArea.left;
        bottomLeftEye.top = codeArea.bottom - halfLength;
        bottomLeftEye.right = codeArea.left + halfLength;
        bottomLeftEye.bottom = codeArea.bottom;
        // text area
        if (frameBean != null && null != frameBean.getTextBottom() && frameBean.getTextBottom() != 0
                && null != frameBean.getTextLeft() && null != frameBean.getTextTop()
                && null != frameBean.getTextRight() && frameBean.getTextRight() != 0) {
            // Both textBottom and textRight need to be non-zero for frame fractions to place the
            // caption.
            textRect.left = (int) (frameRect.left + frameRect.width() * frameBean.getTextLeft());
            textRect.top = (int) (frameRect.top + frameRect.height() * frameBean.getTextTop());
            textRect.right = (int) (frameRect.left + frameRect.width() * frameBean.getTextRight());
            textRect.bottom = (int) (frameRect.top + frameRect.height() * frameBean.getTextBottom());
        } else {
            // Default strip of height margin across the frame's bottom edge: with a margin of 112
            // and a frameMargin of 56 it covers the last 56 pixels of the frame and 56 below it.
            textRect.left = frameRect.left;
            textRect.top = (int) (frameRect.bottom - frameMargin);
            textRect.right = frameRect.right;
            textRect.bottom = (int) (frameRect.bottom + margin - frameMargin);
        }

        textSize = (int) (textRect.height() * TEXT_SIZE_RATIO);

        Objects.toString(frameRect);
        Objects.toString(backgroundRect);
        Objects.toString(codeArea);

        // Every style is reapplied with the flag set, so each loads regardless of the change
        // flags. Foreground runs after the layout above because its gradient uses the
        // backgroundRect width, and background runs after point and foreground because it changes
        // the change flags.
        setCodeEyeBean(codeBean.getCodeEye(), true);
        setCodePointBean(codeBean.getCodePoint(), true);
        setForegroundBean(codeBean.getForeground(), true);
        setBackgroundBean(codeBean.getBackground(), true);
        setLogo(codeBean.getLogo(), true);
        setText(codeBean.getText(), true);
        setVcard();

        invalidate();
    }

    public void setBackgroundBean(CodeBackBean backgroundBean) {
        setBackgroundBean(backgroundBean, false);
        invalidate();
    }

    public void setCodeEyeBean(CodeEyeBean codeEyeBean) {
        setCodeEyeBean(codeEyeBean, false);
        invalidate();
    }

    public void setText(CodeTextBean textBean) {
        setText(textBean, false);
        invalidate();
    }

    public void setForegroundBean(CodeForeBean foregroundBean) {
        setForegroundBean(foregroundBean, false);
        invalidate();
    }

    /**
     * With isRe set or logo edits allowed, the logo is applied; the name "del" removes the logo
     * and blanks the stored name, and any other name loads a template or URI picture.
     */
    public void setLogo(CodeLogoBean logoBean, boolean isRe) {
        if (isRe || codeBean.getLogoChange()) {
            codeBean.setLogo(logoBean);
            if (logoBean != null) {
                if (TextUtils.equals(logoBean.getPicName(), "del")) {
                    logo = null;
                    logoBean.setPicName("");
                } else {
                    logo = TemplateManager.loadTemplateBitmapOrUri(logoBean.getPicName());
                }
            } else {
                logo = null;
            }
        } else {
            // Refused: this view keeps its logo and the listener gets a copy of the bean with the
            // new logo.
            CodeBean codeBeanTemp = new CodeBean();
            codeBeanTemp.copyWithChange(codeBean);
            codeBeanTemp.setLogo(logoBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBeanTemp);
            }
        }
    }

    public void setCodeEyeBean(CodeEyeBean codeEyeBean, boolean isRe) {
        if (isRe || codeBean.getCodeEyeChange()) {
            // Every eye field is reset first, so values from an earlier eye style never carry
            // over.
            mirror = false;
            codeBean.setCodeEye(codeEyeBean);
            eyeBitmap = null;
            eyeRightBitmap = null;
            eyeBottomBitmap = null;
            // A null eye style clears all colours and flags and leaves plain eyes.
            if (codeEyeBean == null) {
                innerColor = 0;
                innerColorRight = 0;
                innerColorBottom = 0;
                outerColor = 0;
                outerColorRight = 0;
                outerColorBottom = 0;
                hasOuterColor = false;
                hasOuterColorRight = false;
                hasOuterColorBottom = false;
                hasInnerColor = false;
                hasInnerColorRight = false;
                hasInnerColorBottom = false;
                return;
            }

            mirror = codeEyeBean.getMirror();
            if (!TextUtils.isEmpty(codeEyeBean.getPicName())) {
                eyeBitmap = TemplateManager.loadTemplateBitmap(codeEyeBean.getPicName());
            }
            if (!TextUtils.isEmpty(codeEyeBean.getPicNameR())) {
                eyeRightBitmap = TemplateManager.loadTemplateBitmap(codeEyeBean.getPicNameR());
            }
            if (!TextUtils.isEmpty(codeEyeBean.getPicNameB())) {
                eyeBottomBitmap = TemplateManager.loadTemplateBitmap(codeEyeBean.getPicNameB());
            }
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so every
            // non-empty colour here needs to be a valid colour string.
            if (!TextUtils.isEmpty(codeEyeBean.getInnerColor())) {
                hasInnerColor = true;
                innerColor = Color.parseColor(codeEyeBean.getInnerColor());
            } else {
                hasInnerColor = false;
                innerColor = 0;
            }
            if (!TextUtils.isEmpty(codeEyeBean.getOuterColor())) {
                hasOuterColor = true;
                outerColor = Color.parseColor(codeEyeBean.getOuterColor());
            } else {
                hasOuterColor = false;
                outerColor = 0;
            }
            if (!TextUtils.isEmpty(codeEyeBean.getInnerColorR())) {
                hasInnerColorRight = true;
                innerColorRight = Color.parseColor(codeEyeBean.getInnerColorR());
            } else {
                hasInnerColorRight = false;
                innerColorRight = 0;
            }
            if (!TextUtils.isEmpty(codeEyeBean.getOuterColorR())) {
                hasOuterColorRight = true;
                outerColorRight = Color.parseColor(codeEyeBean.getOuterColorR());
            } else {
                hasOuterColorRight = false;
                outerColorRight = 0;
            }
            if (!TextUtils.isEmpty(codeEyeBean.getInnerColorB())) {
                hasInnerColorBottom = true;
                innerColorBottom = Color.parseColor(codeEyeBean.getInnerColorB());
            } else {
                hasInnerColorBottom = false;
                innerColorBottom = 0;
            }
            if (!TextUtils.isEmpty(codeEyeBean.getOuterColorB())) {
                hasOuterColorBottom = true;
                outerColorBottom = Color.parseColor(codeEyeBean.getOuterColorB());
            } else {
                hasOuterColorBottom = false;
                outerColorBottom = 0;
            }
        } else {
            CodeBean codeBeanTemp = new CodeBean();
            codeBeanTemp.copyWithChange(codeBean);
            codeBeanTemp.setCodeEye(codeEyeBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBeanTemp);
            }
        }
    }

    /**
     * Needs setGifView to have been called first, since gifView is used on every applied change,
     * including the one made from decodeCodeData.
     */
    public void setBackgroundBean(CodeBackBean backgroundBean, boolean isRe) {
        if (isRe || codeBean.getBackChange()) {
            codeBean.setBackground(backgroundBean);
            backgroundPic = null;
            // The previous gif is stopped and recycled before a new background is loaded.
            if (gifDrawable != null) {
                gifDrawable.stop();
                gifDrawable.recycle();
            }
            gifDrawable = null;
            gifView.setImageDrawable(null);
            hasBackgroundPic = false;
            if (backgroundBean == null) {
                backgroundPaint.setColor(Color.WHITE);
                return;
            }

            // A named picture is tried as a gif first and as a still picture only if no gif loads.
            if (!TextUtils.isEmpty(backgroundBean.getPicName())) {
                backgroundPaint.setColor(Color.WHITE);
                gifDrawable = TemplateManager.loadTemplateDrawable(backgroundBean.getPicName());
                if (gifDrawable != null) {
                    gifDrawable.setLoopCount(0);
                    hasBackgroundPic = true;
                    // Margins in this view's coordinates line the gif view's box up with codeArea,
                    // so codeArea needs to be laid out before this runs.
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) gifView.getLayoutParams();
                    int left = codeArea.left;
                    int top = codeArea.top;
                    int right = getMeasuredWidth() - codeArea.right;
                    int bottom = viewRect.bottom - codeArea.bottom;
                    margin.setMargins(left, top, right, bottom);
                    gifView.setLayoutParams(margin);
                    gifView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                    if (codeBean.getFrame() != null) {
                        codeBean.getFrame().setGif(true);
                    }
                    // With a picture background, eye, logo and text edits stay allowed while code
                    // point and foreground edits are turned off.
                    codeBean.setCodeEyeChange(true);
                    codeBean.setLogoChange(true);
                    codeBean.setTextChange(true);
                    codeBean.setCodePointChange(false);
                    codeBean.setForeChange(false);
                } else {
                    backgroundPic = TemplateManager.loadTemplateBitmapOrUri(backgroundBean.getPicName());
                    if (backgroundPic != null) {
                        hasBackgroundPic = true;
                        codeBean.setCodeEyeChange(true);
                        codeBean.setLogoChange(true);
                        codeBean.setTextChange(true);
                        codeBean.setCodePointChange(false);
                        codeBean.setForeChange(false);
                    }
                }
            } else {
                // Without a picture the bean's colour string fills the background; it goes through
                // Color.parseColor.
                int colorBack = Color.parseColor(backgroundBean.getColor());
                backgroundPaint.setColor(colorBack);
            }
        } else {
            CodeBean codeBeanTemp = new CodeBean();
            codeBeanTemp.copyWithChange(codeBean);
            codeBeanTemp.setBackground(backgroundBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBeanTemp);
            }
        }
    }

    /**
     * Applies when isRe is set, or when foreground edits are allowed and no background picture is
     * shown.
     */
    public void setForegroundBean(CodeForeBean foregroundBean, boolean isRe) {
        if (isRe || (codeBean.getForeChange() && !hasBackgroundPic)) {
            codeBean.setForeground(foregroundBean);
            foregroundPic = null;
            if (foregroundBean != null) {
                if (!TextUtils.isEmpty(foregroundBean.getPicName())) {
                    foregroundPic = TemplateManager.loadTemplateBitmapOrUri(foregroundBean.getPicName());
                } else {
                    // Without a picture name a gradient bitmap is built as wide as backgroundRect,
                    // so backgroundRect needs to be laid out first.
                    foregroundPic = TemplateManager.createGradientBitmap(foregroundBean, backgroundRect.width());
                }
                foregroundPaint.setColor(Color.BLACK);
            } else {
                foregroundPaint.setColor(Color.BLACK);
            }
        } else {
            CodeBean codeBeanTemp = new CodeBean();
            codeBeanTemp.copyWithChange(codeBean);
            codeBeanTemp.setForeground(foregroundBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBeanTemp);
            }
        }
    }

    /**
     * Unlike the other setters, the text bean is stored and shown even when text edits are
     * refused; the listener is then told as well.
     */
    public void setText(CodeTextBean textBean, boolean isRe) {
        text = null;
        if (textBean != null) {
            codeBean.setText(textBean);
            // An empty text colour is stored as black in the bean, so parseColor below always gets
            // a value.
            if (TextUtils.isEmpty(textBean.getTextColor())) {
                codeBean.getText().setTextColor("#000000");
            }
            text = textBean.getText();
            textColor = Color.parseColor(codeBean.getText().getTextColor());
        }

        if (!isRe && !codeBean.getTextChange()) {
            CodeBean codeBeanTemp = new CodeBean();
            codeBeanTemp.copyWithChange(codeBean);
            if (changeListener != null) {
                changeListener.onForceChanged(codeBeanTemp);
            }
        }
    }

    /**
     * Rebuilds the contact card from contactData and the bean's vCard layout; all card state is
     * cleared first, so a missing card leaves nothing to draw.
     */
    public void setVcard() {
        CodeVcardBean vCard = codeBean.getVCard();
        headLayout = null;
        companyLayout = null;
        if (itemLayouts != null) {
            itemLayouts.clear();
        }
        firstIcon = null;
        secondIcon = null;
        thirdIcon = null;
        fourthIcon = null;
        singleLine = false;
        if (vCard == null) {
            return;
        }
        if (!vCard.isVcard() || contactData == null) {
            return;
        }
        // Only the first name, phone number, address and email are used.
        String[] names = contactData.getNames();
        String[] phone = contactData.getPhoneNumbers();
        String[] address = contactData.getAddresses();
        String[] emails = contactData.getEmails();
        String name = null;
        String tell = null;
        String add = null;
        String email = null;
        if (names != null && names.length >= 1) {
            name = names[0];
        }
        if (phone != null && phone.length >= 1) {
            tell = phone[0];
        }
        if (address != null && address.length >= 1) {
            add = address[0];
        }
        if (emails != null && emails.length >= 1) {
            email = emails[0];
        }
        String company = contactData.getOrg();
        //text color
        String textColor = vCard.getTextColor();
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#000000";
        }
        String imgColor = vCard.getImgColor();
        if (TextUtils.isEmpty(imgColor)) {
            imgColor = "#000000";
        }
        // Icon tint and text colour default to black when the card gives none.
        int iconColor = Color.parseColor(imgColor);
        iconColorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        //text size
        float textSize = frameRect.height() * vCard.getContentSize();
        // Text size, icon size and line spacing are fractions of the frame height, so they scale
        // with the frame.
        iconSize = frameRect.height() * vCard.getImgSize();
        //linespace
        float lineSpace = frameRect.height() * vCard.getLineSpace();
        //head rect
        float left = frameRect.left + frameRect.width() * vCard.getHeadLeft();
        // The header, second line and content boxes are fractions of frameRect, the same way the
        // frame places the background.
        float top = frameRect.top + frameRect.height() * vCard.getHeadTop();
        float right = frameRect.left + frameRect.width() * vCard.getHeadRight();
        float bottom = frameRect.top + frameRect.height() * vCard.getHeadBottom();
        headRect = new RectF(left, top, right, bottom);
        //second rect
        left = frameRect.left + frameRect.width() * vCard.getSecondLeft();
        top = frameRect.top + frameRect.height() * vCard.getSecondTop();
        right = frameRect.left + frameRect.width() * vCard.getSecondRight();
        bottom = frameRect.top + frameRect.height() * vCard.getSecondBottom();
        secondRect = new RectF(left, top, right, bottom);
        //content rect
        left = frameRect.left + frameRect.width() * vCard.getContentLeft();
        top = frameRect.top + frameRect.height() * vCard.getContentTop();
        right = frameRect.left + frameRect.width() * vCard.getContentRight();
        bottom = frameRect.top + frameRect.height() * vCard.getContentBottom();
        contentRect = new RectF(left, top, right, bottom);
        String head = "";
        String second = "";
        // first records whether the header shows the company, which decides below whether the name
        // stays in the line list.
        boolean first = vCard.isCompanyHead();
        //text
        if (headRect.height() != 0) {
            // The header shows the company only when asked and the company is present; otherwise
            // it shows the name, and nothing when the header box has no height.
            if (vCard.isCompanyHead() && !TextUtils.isEmpty(company)) {
                head = company;
                first = true;
            } else {
                head = name;
                first = false;
            }
        }
        vCard.isCompanySecond();
        // The second line shows the company when asked and present and stays empty otherwise.
        if (secondRect.height() != 0) {
            if (vCard.isCompanySecond() && !TextUtils.isEmpty(company)) {
                second = company;
            }
        }
        if (!TextUtils.isEmpty(head)) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.parseColor(textColor));
            textPaint.setTextSize(headRect.height());
            if (vCard.isHeadBold()) {
                textPaint.setFakeBoldText(true);
            }
            Layout.Alignment gravity = Layout.Alignment.ALIGN_NORMAL;
            if (vCard.isHeadCenter()) {
                gravity = Layout.Alignment.ALIGN_CENTER;
            }
            // Laid out first at a size equal to the box height to count how many lines it wraps
            // to.
            headLayout = new StaticLayout(head, textPaint, (int) (headRect.width()), gravity, 1.0f, 0f, true);
            int line = headLayout.getLineCount();
            // More than two lines shrink the size to height / ((lines + 1) / 2) with integer
            // division: 3 lines give half the height, 5 lines a third.
            if (line > 2) {
                textPaint.setTextSize(headRect.height() / ((line + 1) / 2));
                singleLine = true;
            } else if (line == 2) {
                float lineWidth = headLayout.getLineMax(0) / 2f;
                if (lineWidth > headLayout.getLineMax(1)) {
                    textPaint.setTextSize(headRect.height() / 3 * 2);
                } else {
                    textPaint.setTextSize(headRect.height() / 2);
                }
                singleLine = true;
            }
            // Laid out again with the adjusted size; this is the layout that gets drawn.
            headLayout = new StaticLayout(head, 0, head.length(),
                    textPaint, (int) (headRect.width()), gravity, 1.0f, 0f, true);
        }
        if (!TextUtils.isEmpty(second)) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.parseColor(textColor));
            textPaint.setTextSize(secondRect.height());
            Layout.Alignment gravity = Layout.Alignment.ALIGN_NORMAL;
            // Same shrink rule as the header, without the two-line width test.
            companyLayout = new StaticLayout(second, textPaint, (int) (secondRect.width()), gravity, 1.0f, 0f, true);
            int line = companyLayout.getLineCount();
            if (line > 2) {
                textPaint.setTextSize(secondRect.height() / ((line + 1) / 2));
            } else if (line == 2) {
                textPaint.setTextSize(secondRect.height() / 2);
            }
            companyLayout = new StaticLayout(second, textPaint, (int) (secondRect.width()), gravity, 1.0f, 0f, true);
        }
        String telPic = "", emailPic = "", addressPic = "", namePic = "";
        // When the header shows the company or nothing, the list is name, phone, then email
        // followed by address; without an email the address moves into the third slot.
        if (TextUtils.isEmpty(head) || first) {
            namePic = vCard.getNamePic();
            telPic = vCard.getTelPic();
            if (!TextUtils.isEmpty(email)) {
                emailPic = vCard.getEmailPic();
            } else {
                email = "";
            }
            if (TextUtils.isEmpty(email)) {
                emailPic = vCard.getAddressPic();
                email = add;
                add = "";
            } else {
                addressPic = vCard.getAddressPic();
            }
        } else {
            // the name is shown in the header, so the list starts with the phone number
            namePic = vCard.getTelPic();
            // When the name is in the header, the list starts with the phone; the icons and fields
            // below move up one slot, with the address taking the email's slot when there is no
            // email.
            if (!TextUtils.isEmpty(email)) {
                telPic = vCard.getEmailPic();
            } else {
                email = "";
            }
            if (TextUtils.isEmpty(email)) {
                telPic = vCard.getAddressPic();
                email = add;
                add = "";
            } else {
                emailPic = vCard.getAddressPic();
            }
            name = tell;
            tell = email;
            email = add;
            add = "";
        }
        // Icons are loaded for the four slots; the text lines are added only when non-empty, and
        // onDraw attaches icons by position.
        firstIcon = TemplateManager.loadTemplateBitmapOrUri(namePic);
        secondIcon = TemplateManager.loadTemplateBitmapOrUri(telPic);
        thirdIcon = TemplateManager.loadTemplateBitmapOrUri(emailPic);
        fourthIcon = TemplateManager.loadTemplateBitmapOrUri(addressPic);

        ArrayList<String> title = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            title.add(name);
        }
        if (!TextUtils.isEmpty(tell)) {
            title.add(tell);
        }
        if (!TextUtils.isEmpty(email)) {
            title.add(email);
        }
        if (!TextUtils.isEmpty(add)) {
            title.add(add);
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(textColor));
        paint.setTextSize(textSize);

        Layout.Alignment gravity = Layout.Alignment.ALIGN_NORMAL;
        int gap = 0;
        // Text is moved right by one icon plus one line space only when the first slot has an icon
        // name.
        if (!TextUtils.isEmpty(namePic)) {
            gap = (int) (iconSize + lineSpace);
        }
        itemLayouts = new ArrayList();
        StaticLayout layout;
        // Starting at minus one line space counts the spacing only between lines: three 30-pixel
        // lines with 10-pixel spacing total 110.
        float height = -lineSpace;
        for (int i = 0; i < title.size(); i++) {
            String part = title.get(i);
            layout = new StaticLayout(part, paint, (int) (contentRect.width()) - gap, gravity, 1.0f, 0f, true);
            itemLayouts.add(layout);
            height += layout.getHeight() + lineSpace;
        }
        itemRects = new ArrayList();
        float extHeight = 0f;
        // A shorter block is centred vertically: 110 pixels in a 200-pixel box start 45 pixels
        // down.
        if (height < contentRect.height()) {
            extHeight = (contentRect.height() - height) / 2;
        }
        for (int i = 0; i < itemLayouts.size(); i++) {
            RectF rect;
            if (itemRects.size() == 0) {
                rect = new RectF(contentRect.left + gap, contentRect.top + extHeight,
                        contentRect.right, contentRect.top + extHeight + ((StaticLayout) itemLayouts.get(i)).getHeight());
            } else {
                // Each later line starts one line space below the previous line's bottom and keeps
                // its left and right edges.
                rect = new RectF(((RectF) itemRects.get(i - 1)).left, ((RectF) itemRects.get(i - 1)).bottom + lineSpace,
                        ((RectF) itemRects.get(i - 1)).right,
                        ((RectF) itemRects.get(i - 1)).bottom + lineSpace + ((StaticLayout) itemLayouts.get(i)).getHeight());
            }
            itemRects.add(rect);
        }
    }

    /**
     * Receives the proposed bean when a style change is refused, so the owner can decide what to
     * do with it.
     */
    public interface OnCodeDataChanged {

        void onForceChanged(CodeBean bean);
    }

    public int shadeColor(int color) {
        return shadeColor(color, "01");
    }

    /**
     * Replaces the first two hex digits of the colour with ShadeValue: 0xFF336699 becomes
     * 0x01336699 with the default "01". The colour needs an alpha of at least 0x10 for its hex
     * string to have eight digits.
     */
    public int shadeColor(int color, String ShadeValue) {
        String hex = Integer.toHexString(color);
        StringBuilder sb = new StringBuilder();
        sb.append(ShadeValue);
        sb.append(hex.substring(2));
        // Integer.valueOf throws NumberFormatException when the result passes the largest int,
        // which happens for a ShadeValue starting with 8 or above.
        int allValue = Integer.valueOf(sb.toString(), 16);
        return allValue;
    }

    /**
     * Needs to be called before any background is applied, since setBackgroundBean uses this view.
     */
    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

}
