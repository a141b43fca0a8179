/*
 * Serializable pair of cname and ename strings, both public and initially null.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class Classification implements Serializable{
    public String cname;
    public String ename;
}
