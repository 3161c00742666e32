/*
 * Keeps one shared registry that maps type strings to ordered lists of ResourceReaders in a
 * HashBag, reached through static methods. A static block registers a single ImageResourceReader
 * under every entry of its types array when the class loads.
 */
package com.cytania.res;

import com.cytania.util.HashBag;

/**
 * The class handles decoders for resources
 */
public class ResourceReaderFactory {
    private HashBag decoders = new HashBag();

    /**
     * Static initializers run in text order, so this must come before the static block, which
     * calls addProvider on factory.
     */
    public static final ResourceReaderFactory factory = new ResourceReaderFactory();

    static {
        // register decoder for images
        ImageResourceReader p = new ImageResourceReader();
        for (int i = 0; i < ImageResourceReader.types.length; i++) {
            factory.addProvider(p, ImageResourceReader.types[i]);
        }
    }

    private ResourceReaderFactory() {}

    public void addProvider(ResourceReader p, String type) {
        decoders.put(type, p);
    }

    public static ResourceReader[] list(String type) {
        int count = factory.decoders.getCount(type);
        ResourceReader[] pps = new ResourceReader[count];
        // Each reader is fetched by its position under the type, from 0 to count - 1.
        for (int i = 0; i < pps.length; i++)
            pps[i] = (ResourceReader) factory.decoders.get(type, i);
        return pps;
    }

    public static int getProviderCount(String type) {
        return factory.decoders.getCount(type);
    }

    public static ResourceReader get(String type, int index) {
        return (ResourceReader) factory.decoders.get(type, index);
    }

    public static ResourceReader removeProvider(String type, int index) {
        return (ResourceReader) factory.decoders.remove(type, index);
    }
}
