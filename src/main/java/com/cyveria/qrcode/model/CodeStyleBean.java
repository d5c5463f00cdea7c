/*
 * Describes one entry of a dot design's matrix, which can carry up to five pictures, each as a
 * stored name and a transient Bitmap, plus type, codeTarget, arrayX and arrayY values. checkBitmap
 * gathers the set Bitmaps into a list. getPic draws from that list in rotation, at random or from
 * the front, and keeps the rotation position in order. Only the first picture name travels through
 * a Parcel; every other field comes back at its default after unparcelling.
 */
package com.cyveria.qrcode.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Random;

public class CodeStyleBean implements Parcelable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Rebuilds a bean through the Parcel constructor, which reads back only picName.
     */
    public static final Creator<CodeStyleBean> CREATOR = new Creator<CodeStyleBean>() {
        @Override
        public CodeStyleBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new CodeStyleBean(parcel);
        }

        @Override
        public CodeStyleBean[] newArray(int size) {
            return new CodeStyleBean[size];
        }
    };
    // Pictures decoded at draw time: transient, so a design read from or written to JSON has none.
    private transient Bitmap bitmap;
    private transient Bitmap bitmap2;
    private transient Bitmap bitmap3;
    private transient Bitmap bitmap4;
    private transient Bitmap bitmap5;
    /**
     * Plain values with a default of 1 each; QRDotsBean.copy carries them over, but writeToParcel
     * does not.
     */
    private int codeTarget = 1;
    private int arrayX = 1;
    private int arrayY = 1;
    /**
     * Filled by checkBitmap or setList and read by getPic; QRDotsBean.copy does not carry it, so a
     * copy builds its own on first use.
     */
    private transient ArrayList<Bitmap> list;
    /**
     * Starts at -1 so the first rotating pick in getPic lands on index 0. Each such pick advances
     * it by one, and only setOrder resets it.
     */
    private int order = -1;
    private String picName;
    private String picName2;
    private String picName3;
    private String picName4;
    private String picName5;
    private int type = 2;

    /**
     * Has no members beyond its constructors and is held only in the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CodeStyleBean() {
    }

    /**
     * Rebuilds list from scratch whenever at least one Bitmap is set, adding bitmap through
     * bitmap5 in order and skipping nulls. For example, with only bitmap and bitmap3 set, the list
     * becomes [bitmap, bitmap3]. With all five null the list is left as it was, so a list from
     * setList or an earlier call survives.
     */
    public final void checkBitmap() {
        if (!(this.bitmap == null && this.bitmap2 == null && this.bitmap3 == null && this.bitmap4 == null && this.bitmap5 == null)) {
            this.list = new ArrayList<>();
        }
        Bitmap bitmap = this.bitmap;
        if (!(bitmap == null || this.list == null)) {
            ArrayList<Bitmap> list = this.list;
            Intrinsics.checkNotNull((Object) list);
            Intrinsics.checkNotNull((Object) bitmap);
            list.add(bitmap);
        }
        Bitmap bitmap2 = this.bitmap2;
        if (bitmap2 != null && this.list != null) {
            ArrayList<Bitmap> list = this.list;
            Intrinsics.checkNotNull((Object) list);
            Intrinsics.checkNotNull((Object) bitmap2);
            list.add(bitmap2);
        }
        Bitmap bitmap3 = this.bitmap3;
        if (bitmap3 != null && this.list != null) {
            ArrayList<Bitmap> list = this.list;
            Intrinsics.checkNotNull((Object) list);
            Intrinsics.checkNotNull((Object) bitmap3);
            list.add(bitmap3);
        }
        Bitmap bitmap4 = this.bitmap4;
        if (bitmap4 != null && this.list != null) {
            ArrayList<Bitmap> list = this.list;
            Intrinsics.checkNotNull((Object) list);
            Intrinsics.checkNotNull((Object) bitmap4);
            list.add(bitmap4);
        }
        Bitmap bitmap5 = this.bitmap5;
        if (bitmap5 != null && this.list != null) {
            ArrayList<Bitmap> list = this.list;
            Intrinsics.checkNotNull((Object) list);
            Intrinsics.checkNotNull((Object) bitmap5);
            list.add(bitmap5);
        }
    }

    public int describeContents() {
        return 0;
    }

    public final int getArrayX() {
        return this.arrayX;
    }

    public final int getArrayY() {
        return this.arrayY;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Bitmap getBitmap2() {
        return this.bitmap2;
    }

    public final Bitmap getBitmap3() {
        return this.bitmap3;
    }

    public final Bitmap getBitmap4() {
        return this.bitmap4;
    }

    public final Bitmap getBitmap5() {
        return this.bitmap5;
    }

    public final int getCodeTarget() {
        return this.codeTarget;
    }

    public final ArrayList<Bitmap> getList() {
        return this.list;
    }

    public final int getOrder() {
        return this.order;
    }

    // 101 cycles through the pictures in order, 102 picks one at random, anything else takes the first
    public final Bitmap getPic(int mode) {
        int index = 0;
        // The list is refreshed on every call, so Bitmaps set since the last pick are included.
        checkBitmap();
        if (this.list == null) {
            return null;
        }
        Intrinsics.checkNotNull((Object) this.list);
        if (this.list.size() == 0) {
            return null;
        }
        if (mode != 101) {
            if (mode == 102) {
                // nextInt bounds the index to the range 0 to size minus one.
                index = new Random().nextInt(this.list.size());
            }
        } else {
            // With order at -1 and three pictures, successive calls return indexes 0, 1, 2, then 0
            // again, because the modulo wraps the ever-growing order back into range.
            index = this.order + 1;
            this.order = index;
            Intrinsics.checkNotNull((Object) this.list);
            index %= this.list.size();
        }
        return this.list.get(index);
    }

    public final String getPicName() {
        return this.picName;
    }

    public final String getPicName2() {
        return this.picName2;
    }

    public final String getPicName3() {
        return this.picName3;
    }

    public final String getPicName4() {
        return this.picName4;
    }

    public final String getPicName5() {
        return this.picName5;
    }

    public final int getType() {
        return this.type;
    }

    public final void setArrayX(int arrayX) {
        this.arrayX = arrayX;
    }

    public final void setArrayY(int arrayY) {
        this.arrayY = arrayY;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setBitmap2(Bitmap bitmap2) {
        this.bitmap2 = bitmap2;
    }

    public final void setBitmap3(Bitmap bitmap3) {
        this.bitmap3 = bitmap3;
    }

    public final void setBitmap4(Bitmap bitmap4) {
        this.bitmap4 = bitmap4;
    }

    public final void setBitmap5(Bitmap bitmap5) {
        this.bitmap5 = bitmap5;
    }

    public final void setCodeTarget(int codeTarget) {
        this.codeTarget = codeTarget;
    }

    public final void setList(ArrayList<Bitmap> list) {
        this.list = list;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final void setPicName2(String picName2) {
        this.picName2 = picName2;
    }

    public final void setPicName3(String picName3) {
        this.picName3 = picName3;
    }

    public final void setPicName4(String picName4) {
        this.picName4 = picName4;
    }

    public final void setPicName5(String picName5) {
        this.picName5 = picName5;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Only picName is written, and the Parcel constructor reads exactly that one string back; the
     * two must keep the same order if fields are added.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.picName);
    }

    /**
     * Runs the default constructor first, so every field not read here keeps its default.
     */
    public CodeStyleBean(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.picName = parcel.readString();
    }
}
