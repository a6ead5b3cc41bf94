/*
 * Groups the splash Listener type, which adds nothing to app.listener.SplashAdListener.
 */
package app.base;

public interface SplashLoader {
    interface Listener extends app.listener.SplashAdListener {
    }
}
