package cn.braretec.bece;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;

import java.io.IOException;

/**
 * Plays one audio URL at a time and shows it on the play button that started it.
 */
public class AudioPlayer {
    private static MediaPlayer player;
    private static MaterialPlayPauseButton playingButton;
    private static String playingUrl;

    /**
     * Stops what is playing, then streams url; a url not starting with "http" is taken relative
     * to ApiUrls.baseUrl. A tap on the button that is playing the same url only stops it.
     */
    public static void play(String url, Context context, MaterialPlayPauseButton button) {
        boolean sameButton = player != null && playingButton == button && url != null && url.equals(playingUrl);
        stop();
        if (sameButton || url == null || url.isEmpty()) return;
        String source = url.startsWith("http") ? url : ApiUrls.baseUrl + url;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingButton = button;
        playingUrl = url;
        button.setPlaying(true);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(source));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stop();
        }
    }

    private static void stop() {
        if (player == null) return;
        player.release();
        player = null;
        playingButton.setPlaying(false);
        playingButton = null;
    }
}
