/*
 * Declares an empty bean class with no fields or methods.
 */
package com.galrelor.bean;

public class GradeDetailBean {
}
