/*
 * Plain data holder for a level: its id, type and title.
 */
package com.eldetec.persianliteraturebooks.models;

public class Level {

    public int id;
    public String type,title;

}
