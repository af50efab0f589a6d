/*
 * Holds the shared base URL string for the book API.
 */
package com.zenvomex.almaaref;

public class Constant {

    public static final String URL = "https://books.library.example/api/" ;
}
