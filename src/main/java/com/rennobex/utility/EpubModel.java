/*
 * Holds one topic name in a public field, read and written directly.
 */
package com.rennobex.utility;

public class EpubModel {
    public String topicName;
}
