/*
 * A checked exception, so callers doing a conversion must catch or declare it. The two-argument
 * form keeps the underlying parse error as the cause.
 */
package com.ixsavel.radio.exceptions;

/**
 * Thrown when a JSON response cannot be converted into its data transfer object.
 */
public class ConversionException extends Exception {

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
