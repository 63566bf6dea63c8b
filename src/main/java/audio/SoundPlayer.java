/*
 * One shared queue plays asset sounds one at a time. playNext takes the head and plays it, and its
 * completion listener leads to playNext again, so the chain runs until the list is empty.
 * mediaPlayer doubles as the busy flag that tells a new caller whether it must start the chain.
 * Audio focus is requested at most once per chain and is given back when the chain ends or stop()
 * runs.
 */
package audio;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import app.ads.DelayedTask;
import app.camera.CameraTypes;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The sound queue. Callers add asset names (alert.mp3, beep.mp3, voices) to pendingSounds and,
 * when nothing is playing (mediaPlayer == null), set the volume, stream and focus and call
 * playNext(). Sounds play one after another from the app's assets. The time fields are stamped by
 * RadarController to space out its beeps.
 */
public class SoundPlayer {
    /**
     * Sound names in play order; index 0 plays next.
     */
    public final ArrayList<String> pendingSounds = new ArrayList<>();
    /** The player of the sound now playing; null when idle. */
    public MediaPlayer mediaPlayer = null;
    public float volumeScale = 1.0F;
    /** The audio stream (AudioManager.STREAM_*) sounds play on. */
    public int audioStream = AudioManager.STREAM_MUSIC;
    /**
     * Whether playNext should ask for audio focus; set by the caller that starts the chain.
     */
    public boolean focusRequested = false;
    /** Distance in metres to the camera whose limit is broken; the pause after beep.mp3 grows with it. */
    public int beepDistance = 0;

    public long truckBeepTime = 0L;
    public long beeperTime = 0L;
    public long ambushBeepTime = 0L;
    public long bumpBeepTime = 0L;
    public long gpsSoundTime = 0L;

    /**
     * True while focus is granted. It keeps a chain from asking twice and tells playNext and stop
     * whether to abandon focus.
     */
    public boolean focusHeld = false;

    public SoundPlayer() {}

    /**
     * Plays the first pending sound. Called when the queue is idle and again when a sound has
     * ended. With nothing left the audio focus, if held, is given back.
     */
    public final synchronized void playNext() {
        // Cleared first, so an empty queue or a failure leaves the player idle.
        mediaPlayer = null;
        Context context = MainApplication.appContext;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (pendingSounds.isEmpty()) {
            // abandonAudioFocus(null) pairs with the requestAudioFocus(null, ...) below, which
            // registered no listener.
            if (focusHeld && audioManager != null) audioManager.abandonAudioFocus(null);
            focusHeld = false;
            return;
        }
        // The name is removed before playing, so a sound that fails is skipped rather than
        // retried.
        final String name = pendingSounds.remove(0);
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(name);
            MediaPlayer player = new MediaPlayer();
            player.setAudioStreamType(audioStream);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource has returned.
            descriptor.close();
            player.setVolume(volumeScale, volumeScale);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each player is released as soon as it ends; mediaPlayer keeps pointing at it
                    // until playNext clears it.
                    mp.release();
                    if (name.equals("beep.mp3")) {
                        // The queue stays busy for a pause after a beep, shorter as the camera
                        // gets closer: 1000 m or more gives 2000 ms, 100 m gives 200 ms.
                        long pause = Math.max(200L, Math.min(2000L, beepDistance * 2L));
                        // Example: beepDistance 500 gives a 1000 ms pause before the kind-3 task
                        // runs.
                        new Timer().schedule(new DelayedTask(3, SoundPlayer.this), pause);
                    } else {
                        playNext();
                    }
                }
            });
            player.prepare();
            // Focus is requested after prepare, just before start, and only when the chain asked
            // for it.
            if (focusRequested && !focusHeld && audioManager != null) {
                focusHeld = audioManager.requestAudioFocus(null, audioStream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            mediaPlayer = player;
            player.start();
        } catch (Exception e) {
            Log.e("HUD_Speed", "SoundPlayer: can't play " + name + ": " + e.getMessage());
            // After a failure the chain moves on to the next sound. Each failed call has already
            // removed one name, so the recursion ends.
            playNext();
        }
    }

    /**
     * Queues the voice of a camera type (CameraTypes' sound for the type) and starts it when the
     * queue is idle.
     */
    public final void playCamAlert(short type, int dirType, int speedLimit, int distance, boolean multiple, float volume, int stream, boolean focus) {
        String voice = CameraTypes.getTypeInfo(type).soundName;
        // A type with no sound adds nothing, but an idle queue is still restarted with the new
        // settings.
        if (voice != null) pendingSounds.add(voice);
        // Volume, stream and focus change only when the chain is idle, so a sound already playing
        // keeps its settings.
        if (mediaPlayer == null) {
            volumeScale = volume;
            audioStream = stream;
            focusRequested = focus;
            playNext();
        }
    }

    /**
     * Drops the pending sounds and stops the one playing.
     */
    public final synchronized void stop() {
        // Clearing first means a completion listener that fires after this finds nothing left to
        // play.
        pendingSounds.clear();
        if (mediaPlayer != null) {
            try {
                // stop() on a player in the wrong state throws IllegalStateException; it is logged
                // and release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e("HUD_Speed", "SoundPlayer: stop error: " + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Focus is abandoned here too, because the chain that would have given it back has been
        // cut off.
        if (focusHeld) {
            AudioManager audioManager = (AudioManager) MainApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) audioManager.abandonAudioFocus(null);
            focusHeld = false;
        }
    }
}
