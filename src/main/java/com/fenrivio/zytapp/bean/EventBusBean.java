/*
 * Carries an int tag and a typed payload T in public fields.
 */
package com.fenrivio.zytapp.bean;

//用EventBus 类进行传递
public class EventBusBean<T> {
    public int type;
    public T msg;
}
