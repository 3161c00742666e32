/*
 * Offers a quiet close for any Closeable: a null stream is skipped and an IOException from close
 * is dropped, which suits finally blocks.
 */
package com.cytania.uio.io;

import java.io.Closeable;
import java.io.IOException;

public class IOutils {

    /**
     * Closes the stream, if any, and ignores an IOException.
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
        }
    }
}
