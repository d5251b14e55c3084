/*
 * Static state shared by the test list, quiz and score screens.
 */
package com.galronor.DmvVirginia;

public class TestClass {

    public static int x = 0;
    public static int score;
    public static int signID;
}
