/*
 * Callback that receives named events by their string name.
 */
package com.fenlavex.zoo;

public interface SpineListener {
    public void onEvent(String eventName);
}
