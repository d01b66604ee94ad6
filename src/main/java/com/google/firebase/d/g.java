package com.google.firebase.d;

/**
 * Publishes the user-agent string.
 */
public interface g {
    /**
     * Returns the user-agent string.
     */
    String a();
}
