/*
 * Search request body, where pos and cnt select a page.
 */
package com.rm.store.service.model.entity;

public class ServicePostSearchEntity {
    public String fuzzy = "";
    public String query = "";
    public int pos;
    public int cnt;
}
