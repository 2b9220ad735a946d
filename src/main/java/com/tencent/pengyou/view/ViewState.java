/*
 * Holder of one private boolean and two private strings, initialized to false and empty.
 */
package com.tencent.pengyou.view;

public final class ViewState
{
    private boolean flagEnabled = false;
    private String textValue = "";
    private String extraText = "";
}
