package com.galrelor.api;

/**
 * Keys and request codes shared by the screens.
 */
public class ApiConstants {
    /** Bundle/Intent key of a page's title or id. */
    public static final String TITLE = "title";
    /** Bundle/Intent key of an H5 page's address. */
    public static final String URL = "url";
    /** Request and result code of the school picker. */
    public static final int SCHOOL_CODE = 101;
    /** Request and result code of the resources picker. */
    public static final int RESOURCE_CODE = 102;
}
