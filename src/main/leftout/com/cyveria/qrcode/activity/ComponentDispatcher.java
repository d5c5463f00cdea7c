/*
 * A single class that implements many small library callbacks. The interface a caller uses picks
 * the role, and kind picks the variant inside rankCodec, notifyTransition, the no-argument
 * createExtractors and extract. Kinds those methods do not list fall through to their default
 * branch. The other methods ignore kind: corner clamping, HLS tracker creation, the ID3 frame
 * filter, restoring a Cue from a bundle, the consent failure callback and following a CCT
 * redirect. The empty handle and onSchedule callbacks also ignore it.
 */
package com.cyveria.qrcode.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;

import androidx.transition.Transition;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

public final class ComponentDispatcher implements ConsentInformation.OnConsentInfoUpdateFailureListener, HlsPlaylistTracker.Factory, ExtractorsFactory, ShapeAppearanceModel.CornerSizeUnaryOperator, transitions.TransitionNotifier, Id3Decoder.FramePredicate, LibraryVersionComponent.VersionExtractor, Bundleable.Creator, codecs.CodecRanker, RetryStrategy, Deferred.DeferredHandler, TransportScheduleCallback {
    /**
     * The values tested in this class are 2, 4 to 7, 9, 11 to 21 and 25. Each method sends any
     * other value to its default branch.
     */
    public final int kind;

    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final int rankCodec(Object obj) {
        int i = kind;
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) obj;
        switch (i) {
            // Kind 25 scores 1 for names starting with OMX.google or c2.android. It scores -1 for
            // OMX.MTK.AUDIO.DECODER.RAW only below API 26, and 0 for everything else. For example,
            // that MTK decoder gives -1 on API 23 and 0 on API 26.
            case 25:
                Pattern pattern = MediaCodecUtil.a;
                String str = mediaCodecInfo.name;
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                return (Util.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
            default:
                // In the default branch only OMX.google names score 1. Here c2.android names score
                // 0.
                Pattern pattern2 = MediaCodecUtil.a;
                return mediaCodecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        int i = MaskableFrameLayout.g;
        // An absolute corner size is wrapped as a clamped size. Relative and other sizes are
        // returned unchanged.
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    @Override
    public final void notifyTransition(transitions.TransitionCallback callback, Transition transition) {
        // Kinds 4 to 7 call start, end, cancel and pause, and any other kind calls resume. Pause
        // and resume are not passed the transition.
        switch (kind) {
            case 4:
                callback.onStart(transition);
                return;
            case 5:
                callback.onEnd(transition);
                return;
            case 6:
                callback.onCancel(transition);
                return;
            case 7:
                callback.onPause();
                return;
            default:
                callback.onResume();
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each kind returns a one-element array holding a new extractor for a single container
        // format. Unlisted kinds, including 0, get a WAV extractor.
        switch (kind) {
            case 2:
                return new Extractor[]{new MatroskaExtractor()};
            case 9:
                return new Extractor[]{new Mp3Extractor()};
            case 11:
                return new Extractor[]{new FragmentedMp4Extractor()};
            case 12:
                return new Extractor[]{new Mp4Extractor()};
            case 13:
                return new Extractor[]{new OggExtractor()};
            case 14:
                return new Extractor[]{new Ac3Extractor()};
            case 15:
                return new Extractor[]{new Ac4Extractor()};
            case 16:
                return new Extractor[]{new AdtsExtractor()};
            case 17:
                return new Extractor[]{new PsExtractor()};
            case 18:
                return new Extractor[]{new TsExtractor()};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and header map are passed, together with this factory, to
        // ExtractorsFactoryDefaults.
        return extractors.ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Ignores kind and builds the default tracker from the three factories it is given.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    // Accepts the ID3 frames "COMM" and "MLLT"; for major version 2 the fourth id character is not checked.
    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // For example, version 3 with the values 77, 76, 76, 84 passes. The same first three
        // values with 88 fail, but with version 2 they pass.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) ? true : i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2);
    }

    @Override
    public final String extract(Object obj) {
        int i = this.kind;
        Context context = (Context) obj;
        // Kind 19 gives the target SDK, 20 the min SDK, 21 the device form factor, and any other
        // kind the installer package.
        switch (i) {
            case 19:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Returns an empty string when there is no ApplicationInfo.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 20:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion only exists from API 24, so older devices get an
                // empty string.
                return (applicationInfo2 == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo2.minSdkVersion);
            case 21:
                String str = "tv";
                int sdkInt = Build.VERSION.SDK_INT;
                // The checks run in the order television, watch, automotive, then embedded, and
                // the first match wins. Embedded is only checked from API 26, and no match gives
                // an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return str;
                }
                str = "watch";
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return str;
                }
                str = "auto";
                if (!context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str = (sdkInt < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
                }
                return str;
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // When the package manager reports no installer the result is empty. Otherwise the
                // name goes through FirebaseCommonRegistrar.a.
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        Cue cue = Cue.EMPTY;
        Cue.Builder builder = new Cue.Builder();
        // Each Cue field is stored under its index written in base 36. For example, 0 becomes "0",
        // 10 becomes "a" and 16 becomes "g".
        CharSequence charSequence = bundle.getCharSequence(Integer.toString(0, 36));
        if (charSequence != null) {
            builder.setText(charSequence);
        }
        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Integer.toString(1, 36));
        if (alignment != null) {
            builder.setTextAlignment(alignment);
        }
        Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Integer.toString(2, 36));
        if (alignment2 != null) {
            builder.setMultiRowAlignment(alignment2);
        }
        Bitmap bitmap = (Bitmap) bundle.getParcelable(Integer.toString(3, 36));
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // The line value and its type are applied only when both keys are present. Text size,
        // under "a" with its type under "9", follows the same rule.
        if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
            builder.setLine(bundle.getFloat(Integer.toString(4, 36)), bundle.getInt(Integer.toString(5, 36)));
        }
        if (bundle.containsKey(Integer.toString(6, 36))) {
            builder.setLineAnchor(bundle.getInt(Integer.toString(6, 36)));
        }
        if (bundle.containsKey(Integer.toString(7, 36))) {
            builder.setPosition(bundle.getFloat(Integer.toString(7, 36)));
        }
        if (bundle.containsKey(Integer.toString(8, 36))) {
            builder.setPositionAnchor(bundle.getInt(Integer.toString(8, 36)));
        }
        if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
            builder.setTextSize(bundle.getFloat(Integer.toString(10, 36)), bundle.getInt(Integer.toString(9, 36)));
        }
        if (bundle.containsKey(Integer.toString(11, 36))) {
            builder.setSize(bundle.getFloat(Integer.toString(11, 36)));
        }
        if (bundle.containsKey(Integer.toString(12, 36))) {
            builder.setBitmapHeight(bundle.getFloat(Integer.toString(12, 36)));
        }
        if (bundle.containsKey(Integer.toString(13, 36))) {
            builder.setWindowColor(bundle.getInt(Integer.toString(13, 36)));
        }
        // The window color is kept only when the flag under "e" is true. A missing flag clears it,
        // even if a color was set just above.
        if (!bundle.getBoolean(Integer.toString(14, 36), false)) {
            builder.clearWindowColor();
        }
        if (bundle.containsKey(Integer.toString(15, 36))) {
            builder.setVerticalType(bundle.getInt(Integer.toString(15, 36)));
        }
        if (bundle.containsKey(Integer.toString(16, 36))) {
            // The shear angle, under key "g", is the last field read before the build.
            builder.setShearDegrees(bundle.getFloat(Integer.toString(16, 36)));
        }
        return builder.build();
    }

    @Override
    public final void handle(Provider provider) {
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        MainActivity.Companion.getClass();
        String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
    }

    @Override
    public final void onSchedule(Exception exc) {
    }

    @Override
    public final Object shouldRetry(Object obj, Object obj2) {
        // Returns a new request aimed at the response's redirect URL that keeps the original log
        // request and API key. When the response has no redirect URL, it returns null.
        transport.CctRequest cctRequest = (transport.CctRequest) obj;
        transport.CctResponse cctResponse = (transport.CctResponse) obj2;
        URL url = cctResponse.redirectUrl;
        transport.CctRequest cctRequest2 = null;
        if (url != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", url);
            cctRequest2 = new transport.CctRequest(cctResponse.redirectUrl, cctRequest.logRequest, cctRequest.apiKey);
        }
        return cctRequest2;
    }
}
