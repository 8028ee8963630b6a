/*
 * Lets a component expose the CookieStore that holds its cookies.
 */
package com.ty.okhttp.cookie.store;

public interface HasCookieStore {

  CookieStore getCookieStore();
}
