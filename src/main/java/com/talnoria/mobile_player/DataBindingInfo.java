/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnoria.mobile_player;

public class DataBindingInfo {
}
