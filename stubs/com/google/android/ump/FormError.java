package com.google.android.ump;

/** Stand-in for Google UMP consent (not served here): consent is never required. */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
