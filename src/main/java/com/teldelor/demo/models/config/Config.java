package com.teldelor.demo.models.config;

/**
 * The event's config. Only the member that the floor plan reads is here; the app's core brings the
 * rest.
 */
public class Config {
    /** The address of the event's floor plan page. */
    public String floorPlanUrl;
}
