package com.privilor.gym_manager.http;

/**
 * Supplies the current token string to whoever asks for it.
 */
public interface IpmlTokenGetListener {
    String getToken();
}
