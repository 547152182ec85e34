/*
 * Holds one static method that only prints a fixed line to standard output.
 */
package com.garmevex.AdsSdk;

public class ToInvoke {

    public static void toInvoke() {
        System.out.println("function in new dex invoked");
    }
}
