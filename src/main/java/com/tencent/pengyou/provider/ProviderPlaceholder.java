/*
 * Declares an empty, final class that has no fields, constructors or methods.
 */
package com.tencent.pengyou.provider;

public final class ProviderPlaceholder {
}
