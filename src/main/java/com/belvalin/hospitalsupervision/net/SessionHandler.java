package com.belvalin.hospitalsupervision.net;

/**
 * Told by TokenInterceptor when the session cannot be renewed.
 */
public interface SessionHandler {

    void onSessionExpired();

    void cancelRequests();
}
