/*
 * Checks that the png ResourceReader from ResourceReaderFactory turns each title bar image
 * resource into an Image 16 pixels high; only the close image's width, 14, is pinned.
 */
package com.cytania.res;

import static org.junit.Assert.*;

import java.awt.Image;

import com.cytania.swing.titlebar.plaf.images.CloseImage;
import com.cytania.swing.titlebar.plaf.images.DockImage;
import com.cytania.swing.titlebar.plaf.images.MaxImage;
import org.junit.Test;

public class ImageResourceTest {

    @Test
    public void pngReaderTurnsEachResourceIntoAnImageOfItsSize() {
        ResourceReader reader = ResourceReaderFactory.get("png", 0);
        Resource[] resources = { new CloseImage(), new DockImage(), new MaxImage() };
        for (Resource r : resources) {
            Image image = (Image) reader.create(r);
            assertTrue(image.getWidth(null) > 0);
            assertEquals(16, image.getHeight(null));
        }
        // A separate create call for the close image must give width 14; the loop above only
        // checks for a positive width because the images differ.
        assertEquals(14, ((Image) reader.create(new CloseImage())).getWidth(null));
    }
}
