/*
 * Abstract type that adds nothing to AdUnit; the ad classes here extend it.
 */
package app.ad;

import app.base.AdUnit;

public abstract class AdBase extends AdUnit {}
