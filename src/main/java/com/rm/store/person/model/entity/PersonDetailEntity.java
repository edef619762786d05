/*
 * Holds one detail record; content starts empty rather than null.
 */
package com.rm.store.person.model.entity;

public class PersonDetailEntity {

    public int situationType;
    public String content = "";
    public int count;

}
