package com.g.a.b.d;

/** Stand-in for the WeChat SDK's request from WeChat (none comes here). */
public abstract class a_2 {
}
