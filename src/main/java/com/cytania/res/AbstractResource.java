/*
 * Supplies a resource's bytes by wrapping the subclass's string array in a Base64DInputStream.
 */
package com.cytania.res;

import com.cytania.uio.io.Base64DInputStream;

import java.io.InputStream;

public abstract class AbstractResource implements Resource {
    protected abstract String[] getAsString();

    public InputStream getInputStream() {
        return new Base64DInputStream(getAsString());
    }
}
