/*
 * Plays a short beep and reports whether to vibrate after a scan, based on the user's preferences.
 * updatePreferences reads both switches and lazily builds a quiet, prepared MediaPlayer for the
 * bundled beep sound. CaptureHandler reads playBeep, vibrate and mediaPlayer while holding this
 * object's lock, the same lock close, updatePreferences and onError take. On most player errors
 * the player is released and then rebuilt through updatePreferences.
 */
package app.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.qrcode.App;

import app.ids.RawIds;
import app.settings.AppPreferences;

import java.io.Closeable;
import java.io.IOException;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {
    public final FragmentActivity activity;
    public MediaPlayer mediaPlayer;
    public boolean playBeep;
    public boolean vibrate;

    public BeepManager(FragmentActivity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updatePreferences();
    }

    @Override
    public final synchronized void close() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the local and writing it back leaves the field null after a release, so a
            // later updatePreferences can create a fresh player.
            mediaPlayer = null;
        }
        this.mediaPlayer = mediaPlayer;
    }

    public final MediaPlayer createMediaPlayer(App app) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor openRawResourceFd = app.getResources().openRawResourceFd(RawIds.beep);
            try {
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                mediaPlayer.setOnErrorListener(this);
                // Stream type 3 is the music stream, the same one the activity's volume keys are
                // set to in updatePreferences; volume 0.1 plays the beep at a tenth of full level
                // on both channels.
                mediaPlayer.setAudioStreamType(3);
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0.1f, 0.1f);
                // prepare runs synchronously, so the player can be started as soon as this method
                // returns.
                mediaPlayer.prepare();
            } catch (Throwable error) {
                // The descriptor is closed on this failure path and on the success path below; a
                // failure while closing is attached to the original error instead of hiding it.
                if (openRawResourceFd != null) {
                    try {
                        openRawResourceFd.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            openRawResourceFd.close();
            return mediaPlayer;
        } catch (IOException e) {
            // Any IOException or other Exception releases the half-built player and returns null,
            // so callers must handle a null player, as CaptureHandler does.
            mediaPlayer.release();
            return null;
        } catch (Exception e) {
            mediaPlayer.release();
            return null;
        }
    }

    public final synchronized void updatePreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance);
        Context context = App.instance;
        AppPreferences appPreferences = App.instance.userPrefs;
        boolean booleanValue = ((Boolean) appPreferences.playBeepPref.getValue(appPreferences, AppPreferences.delegatedProperties[12])).booleanValue();
        this.playBeep = booleanValue;
        // only beep when the ringer is in normal mode
        if (booleanValue && ((AudioManager) context.getSystemService("audio")).getRingerMode() != 2) {
            this.playBeep = false;
        }
        // The settings screen stores the vibrate switch in the app preferences ("vibrate").
        this.vibrate = (Boolean) appPreferences.vibratePref.getValue(appPreferences, AppPreferences.delegatedProperties[13]);
        // The player is built once, and only while beeping is wanted; turning the beep off later
        // does not release an existing player.
        if (this.playBeep && this.mediaPlayer == null) {
            this.activity.setVolumeControlStream(3);
            this.mediaPlayer = createMediaPlayer(App.instance);
        }
    }

    @Override
    public final synchronized boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Every error code except 100 triggers a release and rebuild, and returning true marks the
        // error as handled in all cases.
        if (what != 100) {
            close();
            updatePreferences();
        }
        return true;
    }

    /**
     * Read when the class is initialised, so App.instance must already be set by then.
     */
    public static final AppPreferences settings = App.instance.userPrefs;
}
