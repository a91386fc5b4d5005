package com.galrelor.bean;

/**
 * Declares an empty type with no fields or methods, so instances carry nothing.
 */
public class HeadAndFootBean {
}
