/*
 * Holds one global, mutable flag that is false until code sets it.
 */
package net.garrobex;

public class DebugFlags {
    public static boolean enabled = false;
}
