package com.quavovan.app.view;

/**
 * View of the gift presenter; it declares no callbacks yet.
 */
public interface IGiftView {
}
