/*
 * Describes a resource by a byte stream and a type string.
 */
package com.cytania.res;

import java.io.InputStream;

public interface Resource {

    InputStream getInputStream();

    String getType();
}
