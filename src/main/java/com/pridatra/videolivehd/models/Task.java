/*
 * Serializable task record whose id, desc, done, bamboo, name, type and my_task_id fields are
 * strings, plus nested Pictures.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class Task implements Serializable {
    public String id;
    public String desc;
    public String done;
    public String bamboo;
    public String name;
    public String type;
    public String my_task_id;

    public Pictures pictures;
}
