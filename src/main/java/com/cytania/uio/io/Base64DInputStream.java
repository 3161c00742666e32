/*
 * Joins the lines with no separator and decodes them in one step with the MIME Base64 decoder,
 * which skips characters outside the alphabet. The decoded bytes are then read as a
 * ByteArrayInputStream.
 */
package com.cytania.uio.io;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/**
 * Reads the bytes that the given Base64 lines encode, the lines taken in order as one text.
 */
public class Base64DInputStream extends ByteArrayInputStream {
    public Base64DInputStream(String[] lines) {
        super(Base64.getMimeDecoder().decode(String.join("", lines)));
    }
}
