package cn.lansatec.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one voice prompt at a time; a new prompt stops the one playing.
 */
public final class VoiceUtil {
    private static MediaPlayer player;

    private VoiceUtil() {
    }

    public static synchronized void playVoice(Context context, int rawId) {
        stopVoice();
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.start();
        }
    }

    public static synchronized void stopVoice() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
