/*
 * Plain data holder for one lesson: ids, lock flag, title and summery.
 */
package com.eldetec.persianliteraturebooks.models;

public class Lesson {

    public int id, levelId;
    public boolean lock;
    public String title, summery;

}
