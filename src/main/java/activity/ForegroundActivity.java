package activity;

/**
 * Marks the game's own foreground Activity. The statistics engine (DNLogicManager) counts
 * foreground time, background state and the upload on pause only for activities that
 * implement this; ad and dialog activities stay out of it.
 */
public interface ForegroundActivity {
}
