/*
 * RatioLayout.onMeasure acts only on DATUM_WIDTH; with no mode it measures normally.
 */
package com.pridatra.videolivehd.widgets.ratiolayout;

/**
 * Which side of a RatioLayout is measured; the other follows the ratio.
 */
public enum RatioDatumMode {
    DATUM_WIDTH
}
