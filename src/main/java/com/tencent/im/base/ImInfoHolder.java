/*
 * Plain holder bundling three strings, a flag and a count together.
 */
package com.tencent.im.base;

/**
 * 包装类：用来对某些属性打包
 */

public final class ImInfoHolder{
	   public String firstText;
       public String secondText;
       public String thirdText;
       public boolean flag;
       public int count;
}
