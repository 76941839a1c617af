package app.launcher;

/**
 * Marker interface.
 */
public interface OverlayMarker {}
