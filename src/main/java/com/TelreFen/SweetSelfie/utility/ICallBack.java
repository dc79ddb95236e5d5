package com.TelreFen.SweetSelfie.utility;

/**
 * Callback for work that finishes later: an animation, a background load or a pick in a list.
 */
public interface ICallBack {
    void onComplete(Object object);
}
