/*
 * Encodes a log message as Base64 of its UTF-8 bytes, so "hi" becomes "aGk=". A null message is
 * first turned into the text "null". The throwing constructor keeps the class static-only.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns a log message into the form written when the caller's debug flag is off, so release logs
 * carry no plain text.
 */
public class MessageConverter {

    private MessageConverter() {
        throw new UnsupportedOperationException("MessageConverter can't be initialized!");
    }

    public static String convert(String message) {
        return Base64.getEncoder().encodeToString(String.valueOf(message).getBytes(StandardCharsets.UTF_8));
    }
}
