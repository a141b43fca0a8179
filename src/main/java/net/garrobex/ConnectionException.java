/*
 * Checked exception that carries a string code beside its message.
 */
package net.garrobex;

public class ConnectionException extends Exception {
    public String code;

    public ConnectionException(String msg, String code) {
        super(msg);
        this.code = code;
    }
}
