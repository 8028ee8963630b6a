/*
 * Storage contract for okhttp cookies: add and look them up by URL, list all of them, remove one,
 * or clear everything.
 */
package com.ty.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
  void add(HttpUrl uri, List<Cookie> cookie);

  List<Cookie> get(HttpUrl uri);

  List<Cookie> getCookies();

  boolean remove(HttpUrl uri, Cookie cookie);

  boolean removeAll();
}
