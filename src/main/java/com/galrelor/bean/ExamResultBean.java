/*
 * Declares an empty type with no fields or methods, so instances carry nothing.
 */
package com.galrelor.bean;

public class ExamResultBean {
}
