/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.tencent.pengyou.model;

public class PlaceholderInfo {
}
