package tools;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video at a time onto a TextureView. The callback is told once the player is set up
 * (onVideoSourceReady: pick the source and play it), when a video is prepared and started, and when it ends.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    public interface Callback {
        void onVideoSourceReady();

        void onVideoPrepared();

        void onVideoCompleted();
    }

    /** A local file to play: message 1 on its handler plays it. */
    public class FileSource {
        public String path;
        public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                play(path);
            }
            return true;
        });
    }

    public final Callback callback;
    public MediaPlayer mediaPlayer;
    public boolean soundOn = true;
    private Surface surface;

    public VideoPlayer(TextureView view, Callback callback) {
        this.callback = callback;
        view.setSurfaceTextureListener(this);
        if (view.isAvailable()) {
            surface = new Surface(view.getSurfaceTexture());
        }
        new Handler(Looper.getMainLooper()).post(callback::onVideoSourceReady);
    }

    /** Plays a url or a file path from the start. */
    public void play(String url) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                if (!soundOn) {
                    mp.setVolume(0F, 0F);
                }
                mp.start();
                callback.onVideoPrepared();
            });
            player.setOnCompletionListener(mp -> callback.onVideoCompleted());
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    public void mute() {
        soundOn = false;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0F, 0F);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
