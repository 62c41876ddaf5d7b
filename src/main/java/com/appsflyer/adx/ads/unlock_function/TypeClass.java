/*
 * Plain constants without fields, used to pick how a stored value is typed.
 */
package com.appsflyer.adx.ads.unlock_function;

/**
 * The value type a session stores, named by the views' "type" attribute.
 */
public enum TypeClass {
    BOOLEAN, INT, STRING
}
