/*
 * Lifecycle states of the floor plan view, set by loading, page and bridge callbacks.
 */
package garvofen;

public enum ViewState {
    Created,
    Loading,
    Initializing,
    Ready,
    Destroyed,
    Error
}
