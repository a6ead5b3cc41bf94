/*
 * Base of splash ads, which load into a container and report their events through the listener.
 */
package app.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import app.base.SplashLoader;

public abstract class BaseSplashAd {
    public abstract void load(Activity activity, ViewGroup container, SplashLoader.Listener callback);
}
