/*
 * Declares only an empty nested DataBean; neither class holds any field.
 */
package com.galrelor.bean;

public class BuildParmarsBean {

    public static class DataBean {
    }
}
