/*
 * Names the image types and the provider it serves, and reads a resource's stream into an image
 * with ImageIO.
 */
package com.cytania.res;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Turns an image resource into a java.awt.Image through ImageIO, so the image has its size at
 * once.
 */
public class ImageResourceReader implements ResourceReader {
    public static final String[] types = { "png", "gif", "jpg" };

    public String[] getSupportedTypes() {
        return types;
    }

    public String getProviderString() {
        return "javax.imageio";
    }

    /**
     * Returns the Image, or null if the resource holds no readable image.
     */
    public Object create(Resource r) {
        // The stream is closed on every path; a read error turns into null, the same result as an
        // unreadable format.
        try (InputStream in = r.getInputStream()) {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }
}
