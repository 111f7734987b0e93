/*
 * Tells AdsLoader.showBanner's caller whether the banner loaded.
 */
package com.solrovex.mncpe.free.action;

public interface AdCallback {
    void onLoaded(boolean isLoaded);
}
