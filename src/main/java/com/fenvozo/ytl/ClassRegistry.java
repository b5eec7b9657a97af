/*
 * Holds an array of Class objects that starts empty when constructed.
 */
package com.fenvozo.ytl;

public class ClassRegistry
{
    Class[] clzz;
    
    public ClassRegistry()
    {
        clzz = new Class[0];
        
    }
}
