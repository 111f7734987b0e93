package com.solrovex.mncpe.free.api;

// Marker for the app's background tasks.
public interface TaskMarker {
}
