/*
 * Makes an image decoder allocate its bitmaps in ordinary software memory instead of hardware
 * memory.
 */
package app.media;

import android.graphics.ImageDecoder;

public abstract class ImageDecoders {
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
