// Stand-in for com.razerdp.annotations.modules.ServiceImpl (the module router's annotation library,
// not on Maven Central): marks a class that the router installs into ManagerService.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
