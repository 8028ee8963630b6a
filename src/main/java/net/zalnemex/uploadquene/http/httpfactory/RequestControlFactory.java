/*
 * Hands out a new RequestControl on each call; nothing is cached or shared.
 */
package net.zalnemex.uploadquene.http.httpfactory;

public class RequestControlFactory {
    public static IRequestControl getControl(){
        return new RequestControl();
    }
}
