/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.fenrivio.zytapp.bean;

public class GroupCodeBean {
}
