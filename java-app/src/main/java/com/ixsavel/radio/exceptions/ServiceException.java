/*
 * A checked exception; EpisodeListFragment catches it around getContentsForCategory and only
 * prints the stack trace.
 */
package com.ixsavel.radio.exceptions;

/**
 * Thrown by the station service when a request cannot be built or queued.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
