package com.tencent.pengyou.logic;

/**
 * Common base of the logic helpers that are only ever built through a private constructor.
 */
abstract class LogicBase {
}
