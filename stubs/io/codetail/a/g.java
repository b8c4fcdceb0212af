package io.codetail.a;

/**
 * Stand-in for CircularReveal's animator listener, under its obfuscated name (as the app
 * implements it): a() start, b() cancel, c() end, d() repeat.
 */
public interface g {
	void a();

	void b();

	void c();

	void d();
}
