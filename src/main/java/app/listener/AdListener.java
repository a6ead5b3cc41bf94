/*
 * Callbacks for an ad's click, its close and the end of its video.
 */
package app.listener;

public interface AdListener {
    void onAdClick();

    void onAdClose();

    void onVideoComplete();
}
