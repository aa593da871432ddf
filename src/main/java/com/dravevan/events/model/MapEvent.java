package com.dravevan.events.model;

/**
 * Posted when the toolbar is tapped; the screen on show scrolls its list to the top.
 */
public class MapEvent {
}
