/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.pridatra.videolivehd.models;

public class Header {
}
