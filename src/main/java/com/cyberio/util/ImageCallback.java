package com.cyberio.util;

/**
 * The name {@link ImageLoader#loadImage} callers use for {@link ImageLoadCallback}.
 */
public interface ImageCallback extends ImageLoadCallback {
}
