/*
 * An empty type with no fields, getters or behaviour to rely on.
 */
package com.galrelor.bean;

public class SMScodeBean {
}
