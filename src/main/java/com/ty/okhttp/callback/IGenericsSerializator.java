/*
 * Turns a response string into an object of the class the caller asks for.
 */
package com.ty.okhttp.callback;

public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}
