/*
 * Package-private LogicBase subclass whose no-argument constructor only delegates to a private
 * byte-taking one.
 */
package com.tencent.pengyou.logic;

final class PrivateCtorStubA extends LogicBase {
	PrivateCtorStubA() {
		this((byte) 0);
	}

	private PrivateCtorStubA(byte marker) {
	}
}
