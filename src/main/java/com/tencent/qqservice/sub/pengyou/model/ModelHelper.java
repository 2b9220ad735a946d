/*
 * Declares an empty final class with no fields or methods, so there is nothing in it to call.
 */
package com.tencent.qqservice.sub.pengyou.model;

public final class ModelHelper {
}
