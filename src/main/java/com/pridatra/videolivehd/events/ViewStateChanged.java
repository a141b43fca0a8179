/*
 * Carries no fields or methods, so an instance conveys meaning only through its type.
 */
package com.pridatra.videolivehd.events;

public class ViewStateChanged {
}
