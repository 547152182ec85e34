/*
 * Plays one looping track from the app's assets through a single MediaPlayer, made lazily on the
 * first play and kept for later pause and resume calls.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The game's background music: one looping player of the asset background.wav.
 */
public class BackgroundMusic {
    private static BackgroundMusic instance;
    private final Context context;
    private MediaPlayer player;

    private BackgroundMusic(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity it was
        // given.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later ones are ignored.
     */
    public static BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    public void playBackgroundMusic() {
        if (player == null) {
            try (AssetFileDescriptor fd = context.getAssets().openFd("background.wav")) {
                MediaPlayer newPlayer = new MediaPlayer();
                newPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                newPlayer.setLooping(true);
                newPlayer.prepare();
                // Stored only once prepare succeeded, so a failed load leaves player null and the
                // next play tries again.
                player = newPlayer;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        player.start();
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
}
