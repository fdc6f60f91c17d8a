/*
 * Declares an empty public class with no fields or methods.
 */
package com.tallalix;

public class testGandalf {

}
