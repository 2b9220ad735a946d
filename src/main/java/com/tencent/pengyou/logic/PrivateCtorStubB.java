/*
 * Package-private LogicBase subclass whose no-argument constructor only delegates to a private
 * byte-taking one.
 */
package com.tencent.pengyou.logic;

final class PrivateCtorStubB extends LogicBase {

	PrivateCtorStubB() {
		this((byte) 0);
	}

	private PrivateCtorStubB(byte marker) {
	}
}
