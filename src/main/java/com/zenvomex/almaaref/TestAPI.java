/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvomex.almaaref;

public class TestAPI {
}
