/*
 * Turns a Resource into an object for each type string it reports supporting.
 */
package com.cytania.res;

public interface ResourceReader {
    String[] getSupportedTypes();

    String getProviderString();

    Object create(Resource r);
}
