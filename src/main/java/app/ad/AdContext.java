/*
 * Ad unit that also carries the activity and listener its click handling needs.
 */
package app.ad;

import android.app.Activity;

import app.listener.AdListener;

public final class AdContext extends AdBase {
    public Activity activity;
    public AdListener listener;
}
