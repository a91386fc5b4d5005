/*
 * Declares no members at all, so an instance carries no state.
 */
package com.galrelor.bean;

public class StuRankBean {
}
