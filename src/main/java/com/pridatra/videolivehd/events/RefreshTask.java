/*
 * Declares an empty class holding no state, distinguished only by its type.
 */
package com.pridatra.videolivehd.events;

public class RefreshTask {
}
