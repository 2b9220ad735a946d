/*
 * Empty type passed with each recording; RecordTask stores it but calls nothing on it.
 */
package com.tencent.im.audio;

public interface RecordCallback
{
}
