package com.quavovan.app.ui.adapter;

/**
 * The image loader's listener (start, failure, completion, cancel of one image load), so the
 * adapters' listeners can be handed straight to the loader.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
