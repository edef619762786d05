/*
 * Holds one question's text and its true/false answer; the text starts empty.
 */
package com.rm.store.buy.model.entity;

public class ProductPostExchangeConfirmQuestionEntity {
    public String text = "";
    public boolean value;
}
