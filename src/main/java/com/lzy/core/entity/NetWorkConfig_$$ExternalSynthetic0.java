/*
 * Declares an empty public class with no fields or methods.
 */
package com.lzy.core.entity;

public class NetWorkConfig_$$ExternalSynthetic0 {}
